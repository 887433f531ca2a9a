/*
 * Static helpers that send an HTTP GET, either with or without an encoded query, or a form-encoded
 * POST through Apache DefaultHttpClient, and return the body as a UTF-8 string. Each call builds
 * its own client, sets a form content type and the given User-Agent, executes the request, reads
 * the entity through readStream, and shuts the client down in a finally block. Request exceptions
 * are caught and only logged when Utility.isNTDebug() is true, so a failure returns the empty
 * string. Callers therefore cannot tell a failure from an empty body. The HTTP status code is
 * never inspected, so error-page bodies come back like successful ones.
 */
package com.nt.sdk.tyroo.connection;

import android.content.Context;
import android.util.Log;

import com.nt.sdk.tyroo.utils.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * @Descriptions: To make a simple HTTP Post/Get request 
 * 
 */
public class HTTPPoster
{
    private static final String CLASS_TAG = "HTTPPoster:";
    
	/**
	 * To make HTTP GET requests for all 3rd party API related stuff.
	 * 
	 * @param mUrl
	 * 			Request URL
	 * @param mUserAgent
	 * 			UserAgent
	 * @param context 
	 * 			Activity Context
	 * @return
	 * 			String Raw response
	 */
    public static String doGet(String mUrl, String mUserAgent, Context context)
    {
		if (Utility.isNTDebug()) 
		{
			Log.i(Utility.getNTDebugTag(), CLASS_TAG + "doPost() : request url:" + mUrl);
		}
		
		// Returned as-is when the response has no entity or when execution throws one of the
		// caught exceptions.
		String response = new String();	//Initialize
		// A new client is created per call and shut down in finally, so no connection is reused
		// between calls.
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(mUrl);
		httpGet.setHeader("Content-type","application/x-www-form-urlencoded;charset=UTF-8");
		httpGet.setHeader("User-Agent", mUserAgent);
		try 
		{
		    HttpResponse res = httpclient.execute(httpGet);
		    // Only the entity is read; a 404 or 500 response with a body returns that body as the
		    // result.
		    response = res.getEntity() != null ? readStream(res.getEntity().getContent()) : response;
		} 
		catch (UnsupportedEncodingException e) 
		{
			// UnsupportedEncodingException and ClientProtocolException are subclasses of
			// IOException, so they must be caught before the IOException clause; all three only
			// log, and only in debug mode.
			if (Utility.isNTDebug()) 
			{
				Log.e(Utility.getNTDebugTag(), CLASS_TAG + "doPost(): UnsupportedEncodingException : " + e.getMessage());
				e.printStackTrace();
			}
		}	
		catch (ClientProtocolException e) 
		{
			if (Utility.isNTDebug()) 
			{
				Log.e(Utility.getNTDebugTag(), CLASS_TAG + "doPost(): ClientProtocolException : " + e.getMessage());
				e.printStackTrace();
			}
		} 
		catch (IOException e) 
		{
			if (Utility.isNTDebug()) 
			{
				Log.e(Utility.getNTDebugTag(), CLASS_TAG + "doPost(): IOException : " + e.getMessage());
				e.printStackTrace();
			}
		}
		finally
		{
			// Runs on success, on caught errors and on uncaught runtime exceptions, releasing the
			// client's connections each time.
			httpclient.getConnectionManager().shutdown();
		}
		
		if (Utility.isNTDebug()) 
		{
			Log.i(Utility.getNTDebugTag(), CLASS_TAG + "doPost() : raw response:" + response);
		}
		return response;
    }

    /**
	 * To make HTTP GET requests with query parameters for all 3rd party API related stuff.
	 * 
	 * @param mUrl
	 * 			Request URL
	 * @param mPostData
	 * 			Query parameters
	 * @param mUserAgent
	 * 			UserAgent
	 * @return
	 * 			String Raw response
	 */
	public static String doGet(String mUrl, List<NameValuePair> mPostData, String mUserAgent)
    {
		if (Utility.isNTDebug()) 
		{
			Log.i(Utility.getNTDebugTag(), CLASS_TAG + "doPost() : request url:" + mUrl);
			Log.i(Utility.getNTDebugTag(), CLASS_TAG + "doPost() : post data:" + mPostData);
		}
		
		String response = new String();	//Initialize
		HttpClient httpclient = new DefaultHttpClient();
		// The pairs are URL-encoded as UTF-8 and joined with "&"; for example, [("a","1"),("b","x
		// y")] yields "?a=1&b=x+y". An empty list leaves the URL ending in "?".
		HttpGet httpGet = new HttpGet(mUrl + "?" + URLEncodedUtils.format(mPostData, "utf-8"));
		httpGet.setHeader("Content-type","application/x-www-form-urlencoded;charset=UTF-8");
		httpGet.setHeader("User-Agent", mUserAgent);
		try 
		{
		    HttpResponse res = httpclient.execute(httpGet);
		    response = res.getEntity() != null ? readStream(res.getEntity().getContent()) : response;
		} 
		catch (UnsupportedEncodingException e) 
		{
			if (Utility.isNTDebug()) 
			{
				Log.e(Utility.getNTDebugTag(), CLASS_TAG + "doPost(): UnsupportedEncodingException : " + e.getMessage());
				e.printStackTrace();
			}
		}	
		catch (ClientProtocolException e) 
		{
			if (Utility.isNTDebug()) 
			{
				Log.e(Utility.getNTDebugTag(), CLASS_TAG + "doPost(): ClientProtocolException : " + e.getMessage());
				e.printStackTrace();				
			}
		} 
		catch (IOException e) 
		{
			if (Utility.isNTDebug()) 
			{
				Log.e(Utility.getNTDebugTag(), CLASS_TAG + "doPost(): IOException : " + e.getMessage());
				e.printStackTrace();
			}
		}
		finally
		{
			httpclient.getConnectionManager().shutdown();
		}
		
		if (Utility.isNTDebug()) 
		{
			Log.i(Utility.getNTDebugTag(), CLASS_TAG + "doPost() : raw response:" + response);
		}
		return response;
    }
	
    public static String doPost(String mUrl, List<NameValuePair> mPostData, String mUserAgent)
    {
		if (Utility.isNTDebug()) 
		{
			Log.i(Utility.getNTDebugTag(), CLASS_TAG + "doPost() : request url:" + mUrl);
			Log.i(Utility.getNTDebugTag(), CLASS_TAG + "doPost() : post data:" + mPostData);
		}
		
		String response = new String();	//Initialize
		
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(mUrl);
		httpPost.setHeader("Content-type","application/x-www-form-urlencoded;charset=UTF-8");
		httpPost.setHeader("User-Agent", mUserAgent);
		try 
		{
			// Building the entity inside the try lets an encoding failure fall into the
			// UnsupportedEncodingException handler instead of escaping the method.
			httpPost.setEntity(new UrlEncodedFormEntity(mPostData, "UTF-8"));
		    HttpResponse res = httpclient.execute(httpPost);
		    response = res.getEntity() != null ? readStream(res.getEntity().getContent()) : response;
		} 
		catch (UnsupportedEncodingException e) 
		{
			if (Utility.isNTDebug()) 
			{
				Log.e(Utility.getNTDebugTag(), CLASS_TAG + "doPost(): UnsupportedEncodingException : " + e.getMessage());
				e.printStackTrace();				
			}
		}	
		catch (ClientProtocolException e) 
		{
			if (Utility.isNTDebug()) 
			{
				Log.e(Utility.getNTDebugTag(), CLASS_TAG + "doPost(): ClientProtocolException : " + e.getMessage());
				e.printStackTrace();
			}
		} 
		catch (IOException e) 
		{
			if (Utility.isNTDebug()) 
			{
				Log.e(Utility.getNTDebugTag(), CLASS_TAG + "doPost(): IOException : " + e.getMessage());
				e.printStackTrace();				
			}
		}
		finally
		{
			// Shuts down the connection manager whether or not the request succeeded, so each
			// call's client is fully released.
			httpclient.getConnectionManager().shutdown();
		}
		if (Utility.isNTDebug()) 
		{
			Log.i(Utility.getNTDebugTag(), CLASS_TAG + "doPost() : raw response:" + response);
		}
		return response;
    }

	/**
	 * Read stream i.e returned by calling webservice
	 * 
	 * @param is
	 *            {@linkplain InputStream} object
	 * @return String i.e. response received from server
	 * @throws IOException
	 */
    public static String readStream(InputStream is) throws IOException 
    {  
    	// A null stream returns this empty string without reading anything.
    	String response = new String();	//Initialize
        if (is != null) 
        {  
        	Writer writer = new StringWriter();  
        	char[] buffer = new char[1024];  
        	try 
        	{  
        		//Input is read as UTF-8 in chunks of up to 1024 characters
        		Reader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"));  
        		int n;
        		// read returns the number of chars filled, up to 1024, or -1 at end of stream;
        		// only the first n chars are copied, so a short final chunk adds no stale buffer
        		// contents.
        		while ((n = reader.read(buffer)) != -1) 
        		{  
        			writer.write(buffer, 0, n);  
        		}  
        		response = writer.toString();     		
        	} 
        	finally 
        	{  
        		// The input stream is closed even if decoding throws; that IOException then
        		// propagates to the caller, which in doGet and doPost is the catch block that logs
        		// it.
        		is.close();  
        	}  
        }       
        return response;        
    }  
}
