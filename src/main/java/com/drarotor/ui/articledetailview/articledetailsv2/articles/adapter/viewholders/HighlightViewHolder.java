/*
 * Shows one highlight line of an article and sizes its text from a font-size setting stored in the
 * "com.drarotor.login_ui" shared preferences. The constructor fetches the preferences and the text
 * view once. bind reads the setting again on every call, so a changed setting applies to the next
 * row that is bound.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.vo.article.newsarticle.Highlight;

public class HighlightViewHolder extends RecyclerView.ViewHolder  {

    private final TextView highlightText;

    private final SharedPreferences preferences;
    private final Context context;

    public HighlightViewHolder(View itemView, Context context) {
        super(itemView);

        this.context = context;
        this.preferences = context.getSharedPreferences("com.drarotor.login_ui", Context.MODE_PRIVATE);

        highlightText = itemView.findViewById(R.id.txt_highlight_text);
    }

    public void bind(Highlight highlight, int position) {
        // Setting values 1, 2 and 3 pick the highlight dimensions size_1, size_3 and size_5. When
        // nothing is stored the default is 2, and any other value falls back to size_3, the same
        // as 2. Sizes are applied with COMPLEX_UNIT_PX because getDimension already returns
        // pixels.
        int fontSize = preferences.getInt(CustomFontTextView.KEY_NEW_FONT_SIZE, 2);
        switch (fontSize) {
            case 1:
                highlightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.article_detail_highlight_text_size_1));
                break;

            case 2:
                highlightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.article_detail_highlight_text_size_3));
                break;

            case 3:
                highlightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.article_detail_highlight_text_size_5));
                break;

            default:
                highlightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.article_detail_highlight_text_size_3));
                break;

        }

        // A null highlight clears the text, so a recycled view does not keep showing the
        // previous row's highlight.
        if(highlight != null){
            highlightText.setText(highlight.getHTitle());
        } else {
            highlightText.setText(null);
        }
    }
}
