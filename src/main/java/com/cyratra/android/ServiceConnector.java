/*
 * Binds to a monitor service found by action in a fixed package and sends it log strings over a
 * Messenger. bindService records an accepted bind, and the connection callbacks set the messenger
 * and mBound. sendMsgToMonitor drops messages whenever mBound is false, including before the
 * asynchronous connection completes.
 */
package com.cyratra.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class ServiceConnector{

    static final int MSG_MONITOR =1;
    Messenger mServiceMessenger =null;
    boolean mBound=false;
    /**
     * True from an accepted bindService until unbindService; unlike mBound it survives a service
     * disconnect, so unbinding still happens.
     */
    private boolean mBindRequested=false;

    private ServiceConnection mConnection =new ServiceConnection() {

        public void onServiceConnected(ComponentName className,IBinder service){

            mServiceMessenger =new Messenger(service);
            mBound=true;
        }

        public void onServiceDisconnected(ComponentName className){
            mServiceMessenger =null;
            mBound=false;
        }
    };

    private final HandlerThread handlerThread =new HandlerThread("IPChandlerThread");

    public ServiceConnector(Context ctx){

        this.handlerThread.start();
    }

    public boolean bindService(Context ctx){

        boolean res =false;
        
        if (ctx !=null) { 
            Intent intent=new Intent("com.cyratra.taboolasdkmonitor.ACTION_BIND");
            intent.setPackage("com.cyratra.taboolasdkmonitor");
            // Uses the application context so the binding outlives the caller's context; the
            // result is false on a null context or a refused bind.
            res=ctx.getApplicationContext().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            if (res) {
                mBindRequested=true;
            }
        }
        return res;
        
    }

    public void unbindService(Context ctx){

        // Unbinding is skipped unless a bind was accepted.
        if (ctx !=null&&mBindRequested){
            
                ctx.getApplicationContext().unbindService(mConnection);
                mBindRequested=false;
                // Cleared here because an explicit unbind does not trigger onServiceDisconnected.
                mBound=false;
            
        }
    }

    public void sendMsgToMonitor(String logMessage){

        if (mBound){

            // The payload travels in the bundle under "msg"; arg1 and arg2 are zero.
            Message msg =Message.obtain(null, MSG_MONITOR, 0, 0);
            Bundle bundle =new Bundle();
            bundle.putString("msg", logMessage);
            msg.setData(bundle); 

            try {

                mServiceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

}
