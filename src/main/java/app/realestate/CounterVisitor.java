/*
 * Fires GET requests at a list of URLs on the shared AsyncTask thread pool and discards the
 * responses. visit returns at once, and one Runnable requests the URLs in order with a single
 * client, then shuts that client's connection manager down.
 */
package app.realestate;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Visits counter URLs off the main thread; the bodies are ignored. Empty and null URLs are
 * skipped.
 */
class CounterVisitor
  {
  void visit(final String... urls)
    {
    AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable()
      {
      @Override
      public void run()
        {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        for (String url : urls)
          {
          if (url == null || url.equals(""))
            {
            continue;
            }
          try
            {
            HttpResponse httpResponse = httpClient.execute(new HttpGet(url));
            HttpEntity httpEntity = httpResponse.getEntity();
            // The body is consumed so the connection is freed for the client's next request in the
            // loop.
            httpEntity.consumeContent();
            Log.v("URL VISITER", "visited ---" + url);
            }
          catch (IOException e) { e.printStackTrace(); }
          }
        httpClient.getConnectionManager().shutdown();
        }
      });
    }
  }
