/*
 * Network helpers: a connectivity check, a blocking HTTP GET that reads a whole response into a
 * String, and a splitter into comma-separated rows. getCSV chains the last two, and fetch failures
 * come back as an empty string instead of an exception.
 */
package com.cydedor.OtonaNurieFugaku02.lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

public class WebUtil {

    /**
     * Check connection status
     * @param context
     * @return
     */
    public static boolean isConnected(Context context){
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnect = false;
        // No active network gives null here, so the result stays false.
        NetworkInfo ni = cm.getActiveNetworkInfo();

        if(ni!=null){
            isConnect = cm.getActiveNetworkInfo().isConnected();
        }


        return isConnect;
    }

    /**
     * Each element is the String[] of one line. A failed fetch still yields one row with a single
     * empty field.
     */
    public static Vector getCSV(String urlString){

        String res = getData(urlString);
        Vector rec = getStringToVector(res);

        return rec;
    }

    /**
     * 指定したURLからデータを取得して返す
     * @param urlString
     * @return
     */
    public static String getData(String urlString)
    {
        URL url;
        HttpURLConnection connection = null;
        BufferedInputStream stream = null;

        // Every failure, even an IOException on close, leaves the empty string, so a failed
        // request looks like an empty body.
        String content = "";
        try {

            url = new URL(urlString);
            connection = (HttpURLConnection)url.openConnection();

            stream = new BufferedInputStream(connection.getInputStream());

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = stream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Bytes are decoded with the platform default charset.
            content = new String(out.toByteArray());

        } catch (MalformedURLException e) {
            content = "";
        } catch (IOException e) {
            content = "";

        } finally {

            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    content = "";
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }

        return content;
    }

    public static Vector getStringToVector(String res){

        Vector rec = new Vector();

        if(res!=null){
            // Carriage returns go first so CRLF text splits like LF text. split drops trailing
            // empty strings, so final blank lines add no rows, and quoted fields are not handled.
            res = res.replaceAll("\r","");
            String []strrec = res.split("\n");

            for(int i=0;i<strrec.length;i++){
                rec.add(strrec[i].split(","));
            }

        }

        return rec;
    }
}
