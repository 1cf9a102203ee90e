/*
 * Downloads a text feed over HTTP in the background and reports the result to the activity's
 * handler as a Message. fetchData stores the handler and creates a new Message and task. With no
 * connected network it sends what=2 at once. Otherwise the task reads the response, and
 * onPostExecute sends the text with what=1, or with what=3 when fetchData was given "refresh".
 * Failure or cancellation sends what=2 with no object. The fields are shared by fetchData and the
 * task, so each call replaces the previous call's message and task.
 */
package com.evlenix.footballtipsfree;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkFetcher {
    int mode = 0;
    Message message;
    MainActivity.MessageHandler handler;
    AsyncTask<String, Void, String> task;

    private class TextDownloadTask extends AsyncTask<String, Void, String> {
        TextDownloadTask() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                return downloadText(params[0]);
            } catch (IOException e) {
                // An IOException becomes the marker string "fail", which onPostExecute turns into
                // what=2.
                return "fail";
            }
        }

        private String downloadText(String urlString) throws IOException {
            InputStream inputStream = null;
            try {
                inputStream = openStream(urlString);
                // Decodes the body as ISO-8859-1, one line at a time. Each line gets a trailing
                // newline, so a two-line body "a", "b" becomes "a\nb\n".
                BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"), 8);
                StringBuilder total = new StringBuilder();
                while (true) {
                    String textLine = rd.readLine();
                    if (textLine == null) {
                        break;
                    }
                    total.append(textLine + "\n");
                }
                String result = total.toString();
                inputStream.close();
                return result;
            } catch (Exception e) {
                try {
                    // Any other error closes the stream, cancels the task and returns an empty
                    // string; because the task is cancelled, the result is reported as what=2.
                    return "";
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (task != null) {
                        task.cancel(true);
                    }
                }
            }
        }

        private InputStream openStream(String urlString) throws IOException {
            HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
            // Both timeouts are 7000 ms, so a stalled connection ends in an exception instead of
            // blocking the background thread.
            conn.setReadTimeout(7000);
            conn.setConnectTimeout(7000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();
            return conn.getInputStream();
        }

        @Override
        protected void onPostExecute(String text) {
            // Any one of the three failure signs sends what=2 with a null obj. An empty body from
            // a normal, uncancelled download still counts as success.
            if (task.isCancelled() || text == null || text.equals("fail")) {
                message.what = 2;
                message.obj = null;
            } else {
                message.obj = text;
                if (mode == 1) {
                    message.what = 3;
                } else {
                    message.what = 1;
                }
            }
            handler.sendMessage(message);
        }

        @Override
        protected void onCancelled(String text) {
            // A cancelled task skips onPostExecute; it is handed on there, which sends code 2.
            onPostExecute(text);
        }
    }

    public void fetchData(Context context, MainActivity.MessageHandler mHandler, String mMode) {
        handler = mHandler;
        message = new Message();
        task = new TextDownloadTask();
        if (mMode.equals("refresh")) {
            mode = 1;
        }
        // The context must supply ConnectivityManager. A missing or disconnected active network
        // sends the message before the task is ever executed.
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            message.obj = null;
            message.what = 2;
            handler.sendMessage(message);
            return;
        }
        task.execute("https://tips-feed.example/data/feed.txt");
    }
}
