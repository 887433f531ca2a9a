// Stand-in for the Tyroo ad SDK's ad request task (vendor code, not served): posts the request off the main thread and hands the answer to the callback.
package com.nt.sdk.tyroo.task;

import android.content.Context;
import android.os.AsyncTask;
import com.nt.sdk.tyroo.entity.CreativeTypeParams;
import com.nt.sdk.tyroo.interfaces.ICallback;
import com.nt.sdk.tyroo.model.CreativeData;

public class CreativeTypeAsycTask extends AsyncTask<CreativeTypeParams, Void, String> {

    private final Context context;
    private final ICallback<String> callback;

    public CreativeTypeAsycTask(Context context, ICallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(CreativeTypeParams... params) {
        return new CreativeData().getPostData(params[0], context);
    }

    @Override
    protected void onPostExecute(String response) {
        callback.getResponse(response);
    }
}
