/*
 * Measures download rate, ping time and upload rate against a test server and reports each figure
 * as an analytics event. The constructor builds the static server base and the download and upload
 * URLs from mikoProperties, so getInstance or the constructor must run before get_speed, which
 * reads those statics. get_speed runs the three measurements one after another on a new thread.
 * Each measuring method returns 0.0 or -1.0 instead of throwing when the network or the process
 * fails.
 */
package com.rendato.acattsandroidsdkdemo;

import android.app.Activity;

import com.rendato.apis.APIS;
import com.rendato.arya.comm.utils.Log;
import com.rendato.arya.comm.utils.mikoProperties;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GetInternetSpeed {

    static String TAG = "GetInternetSpeed";
    public static GetInternetSpeed gis;
    Activity act;
    mikoProperties p = mikoProperties.getInstance(act);
    /**
     * Shared by all callers and rewritten on every construction; they stay empty until the
     * constructor runs.
     */
    public static String ip = "";
    public static String download_url = "";
    public static String upload_url = "";

    public GetInternetSpeed() {
        ip = p.getKey4();
        upload_url = ip + "/speed_test/upload.php";
        download_url = ip + "/speed_test/download/";
        Log.e(TAG, "The download url is " + download_url);
        Log.e(TAG, "The upload url is " + upload_url);

    }

    public static GetInternetSpeed getInstance() {
        if (gis == null) {
            gis = new GetInternetSpeed();
        }
        return gis;
    }

    public static void get_speed(String username) {
        Thread t = new Thread(new Runnable() {
            // The three steps run in a fixed order on this thread, and each result is sent even
            // when it is a failure value such as 0.0 or -1.0.
            public void run() {
                double download = get_download_speed(download_url);
                String dwnldstr = Double.toString(download);
                Log.e(TAG,"the download speed is "+download);
                APIS.dynamic_analytics_api(username, "MyMikoApp", "Download_Internet_Speed", "" + dwnldstr);

                double d = executeCommand(ip);
                String ping = Double.toString(d);
                Log.e(TAG, "The ping speed is "+d);
                APIS.dynamic_analytics_api(username, "MyMikoApp", "Ping_Speed", "" + ping);
                double upload = get_upload_speed(upload_url);
                String uploadstr = Double.toString(upload);
                Log.e(TAG,"The upload speed is "+upload);
                APIS.dynamic_analytics_api(username, "MyMikoApp", "Upload_Internet_Speed", "" + uploadstr);
            }
        });
        t.start();
    }

    public static double get_download_speed(String url) {
        double speed = 0.0;
        try {
            // The single file is listed multi_File_Size times, so four identical downloads are
            // timed together.
            String files[] = new String[]{"random750x750.jpg"};
            List<String> fileNames = new ArrayList<>();
            int multi_File_Size = 4;
            for (int f = 0; f < files.length; f++) {
                for (int nf = 0; nf < multi_File_Size; nf++) {
                    fileNames.add(url.concat(files[f]));
                }
            }
            // The timer covers every request in full, including connection setup and responses
            // other than HTTP 200, whose bytes are not counted.
            double start = System.currentTimeMillis();
            int totalBytes = 0;
            for (int i = 0; i < fileNames.size(); i++) {

                URL url_c = new URL(fileNames.get(i));

                HttpURLConnection connection = (HttpURLConnection) url_c.openConnection();
                connection.setRequestProperty("Cache-Control", "no-cache");

                // reads the headers, then the data below
                int responseCode = connection.getResponseCode();

                // always check HTTP response code first
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    String fileName = "";

                    String disposition = connection.getHeaderField("Content-Disposition");
                    String contentType = connection.getContentType();
                    int contentLength = connection.getContentLength();

                    // Bytes are counted from the Content-Length header, not from what is actually
                    // read.
                    totalBytes += contentLength;

                    if (disposition != null) {
                        // extracts file name from header field
                        int index = disposition.indexOf("filename=");
                        if (index > 0) {
                            fileName = disposition.substring(index + 10,
                                    disposition.length() - 1);
                        }
                    } else {
                        // extracts file name from URL
                        fileName = url.substring(url.lastIndexOf("/") + 1,
                                url.length());
                    }

                    InputStream is = connection.getInputStream();
                    byte[] buffer = new byte[8192];
                    // The body is drained and discarded so that the timed transfer actually
                    // happens.
                    while (is.read(buffer) != -1) {
                    }
                    is.close();
                } else {
                    System.out.println("No file to download. Server replied HTTP code: "
                            + responseCode);
                }
                connection.disconnect();
            }
            double finish = System.currentTimeMillis();
            double timeDiff = finish - start;
            // The result is bytes per millisecond divided by 1024: for example, 400000 bytes over
            // 2000 ms gives 200, and dividing by 1024 gives about 0.195.
            speed = (totalBytes / timeDiff) / 1024;

        } catch (MalformedURLException e1) {
            Log.e(TAG, "Malformed URl Exception" + e1.getMessage());
        } catch (IOException e1) {
            Log.e(TAG, "IOException Exception" + e1.getMessage());
        }
        return speed;
    }

    private static double executeCommand(String ip_address) {

        // Only the scheme is stripped; the rest of the stored base is passed to ping as its host
        // argument.
        String ip = ip_address.replace("http://", "");
        ip = ip.replace("https://", "");
        Runtime runtime = Runtime.getRuntime();
        try {
            // Asks for ten echo requests and reads all output until the stream ends.
            Process mIpAddrProcess = runtime.exec(new String[]{"ping", "-c 10", ip});

            BufferedReader inputBuffer = new BufferedReader(
                    new InputStreamReader(mIpAddrProcess.getInputStream()));

            String line = "  ";
            String temp = line;
            while ((line = inputBuffer.readLine()) != null) {
                temp += line + "\n";
            }
            inputBuffer.close();

            // The output is split at its first blank line and only the block before it is parsed,
            // skipping that block's first line.
            String[] no_of_ips = temp.toString().split("\n\n");

            String[] lines = no_of_ips[0].split("\n");
            Double[] time = new Double[lines.length - 1];
            for (int i = 1; i < lines.length; i++) {
                String[] time_of_ip = lines[i].split("time=");
                double time_to_reach_ip = 0.0;
                if (time_of_ip.length > 1) {
                    // For a line ending in time=12.3 ms this leaves "12.3 ", which parseDouble
                    // accepts because it trims spaces; lines without time= count as 0.0.
                    time_to_reach_ip = Double.parseDouble(time_of_ip[1].replace("ms", ""));
                }
                time[i - 1] = time_to_reach_ip;
            }
            Arrays.sort(time, Collections.reverseOrder()); // descending order of reply time
            Log.e(TAG, "The descending sorted array is " + Arrays.toString(time));
            // Returns the slowest reply in milliseconds, or -1.0 when no reply lines were found or
            // ping could not be run.
            return time.length > 0 ? time[0] : -1.0;

        } catch (IOException e) {
            return -1.0;
        }
    }

    public static double get_upload_speed(String url) {

        double speed = 0.0;
        try {

            // One upload of 1 MiB; get_upload_data turns 1048576 into 29127 copies of the
            // 36-character alphabet, which is 1048572 characters.
            int[] upload_size = new int[]{1 * 1024 * 1024};

            List<String> urlStrings = new ArrayList<>();

            for (int i = 0; i < upload_size.length; i++) {
                String content = get_upload_data(upload_size[i]);
                urlStrings.add(url.concat("?content=").concat(content));
            }

            URL obj;
            double timeDiff = 0.0;
            int contentLength = 0;

            for (int i = 0; i < urlStrings.size(); i++) {
                // The posted body is the whole string url?content=..., so its length, added to
                // contentLength, includes the URL text.
                byte[] postData = urlStrings.get(i).getBytes(StandardCharsets.UTF_8);
                contentLength += postData.length;

                obj = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
                // Timing runs from before the request is set up until getResponseCode returns, so
                // it includes the server's reply time.
                double start_time = System.currentTimeMillis();

                conn.setDoOutput(true);
                conn.setInstanceFollowRedirects(false);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestProperty("charset", "utf-8");
                conn.setRequestProperty("Content-Length", Integer.toString(postData.length));
                conn.setUseCaches(false);
                conn.getOutputStream().write(postData);

                conn.getResponseCode();

                double end = System.currentTimeMillis();
                timeDiff += (end - start_time);
                conn.disconnect();
            }

            System.out.println("The time diff is " + timeDiff);
            System.out.println("The content length = " + contentLength);
            // Same unit as the download figure: bytes per millisecond divided by 1024.
            speed = contentLength * (1.0) / timeDiff / (1024) ;

        } catch (MalformedURLException e1) {
            Log.e(TAG, "MalformedURLException Exception" + e1.getMessage());
        } catch (IOException e1) {
            Log.e(TAG, "IOException Exception" + e1.getMessage());
        }

        return speed;
    }

    public static String get_upload_data(int size) {

        // Integer division keeps only whole copies, so the result length is the largest multiple
        // of 36 not above size, and any size under 36 gives an empty string.
        int div = size / 36;

        String alpha = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

        String alpha_final = "";

        for (int i = 0; i < div; i++) {
            alpha_final = alpha_final.concat(alpha);
        }

        return alpha_final;
    }

}
