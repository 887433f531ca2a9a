/*
 * Holds one news wrap row and sets its body text from a plain string.
 */
package com.drarotor.ui.dailycapsule.newswrap;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;

public class NewsWrapViewHolder extends RecyclerView.ViewHolder {

    private TextView bodyText;
    
    public NewsWrapViewHolder(View itemView, Context context) {
        super(itemView);
        bindViews(itemView);
    }

    private void bindViews(View view){
        bodyText = view.findViewById(R.id.body_item);
    }
    public void bind(String text){
        // A null string leaves the row empty, since TextView.setText treats null as empty text.
        bodyText.setText(text);
    }
}
