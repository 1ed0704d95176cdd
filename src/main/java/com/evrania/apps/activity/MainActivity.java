package com.evrania.apps.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.apps.R;
import com.evrania.apps.Constant.Urls;
import com.evrania.apps.adapter.RecyclerAdapter;
import com.evrania.apps.model.Data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Start screen: loads the playlist feed at Urls.MAIN_URL in the background and shows one row per
 * entry. When the feed can't be loaded or read, the list stays empty and a toast says so.
 */
public class MainActivity extends AppCompatActivity {

    private RecyclerView recycler_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Data> dataArrayList = loadFeed();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dataArrayList == null) {
                            Toast.makeText(MainActivity.this, "Unable to load the videos", Toast.LENGTH_SHORT).show();
                        } else {
                            recycler_view.setAdapter(new RecyclerAdapter(MainActivity.this, dataArrayList));
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the playlist JSON: each entry's image, title, description and, as video URL, the file
     * of its first video/mp4 source; a missing field gives null, an unreadable feed null.
     */
    private ArrayList<Data> loadFeed() {
        try (InputStream in = new URL(Urls.MAIN_URL).openStream()) {
            JSONArray playlist = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("playlist");
            ArrayList<Data> dataArrayList = new ArrayList<>();
            for (int i = 0; i < playlist.length(); i++) {
                JSONObject item = playlist.getJSONObject(i);
                JSONArray sources = item.optJSONArray("sources");
                String video = null;
                for (int j = 0; sources != null && j < sources.length() && video == null; j++) {
                    JSONObject source = sources.getJSONObject(j);
                    if ("video/mp4".equals(source.optString("type"))) {
                        video = source.optString("file", null);
                    }
                }
                dataArrayList.add(new Data(item.optString("image", null), item.optString("title", null),
                        item.optString("description", null), video));
            }
            return dataArrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
