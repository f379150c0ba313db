package app.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mopub.mobileads.MoPubView;

import info.konpeimash.vilitekon.R;

import java.io.File;
import java.util.ArrayList;

public class FileManageActivity extends ActivityBase {
    String logTag = "PlaylistActivity";
    public MoPubView adView = null;

    public class FileItem {
        public String name;
        public File file;
    }

    ListView fileList;
    FileAdapter adapter;
    ArrayList<FileItem> files;

    class FileAdapter extends ArrayAdapter<FileItem> {
        public FileAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }
        @Override
        public int getCount() {
            return files.size();
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflator = (LayoutInflater) selfActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = layoutInflator.inflate(R.layout.listitem_filelist, null);
            Log.w(logTag, "title:" + files.get(position).name);
            final TextView title = (TextView) rowView.findViewById(R.id.title);
            title.setText(files.get(position).name);

            return rowView;
        }
    }

    void loadFiles() {
        files = new ArrayList<FileItem>();

                String dirPath = PreferenceManager.getDefaultSharedPreferences(this).getString("downloads_folder", getString(R.string.konpeimash_folder));
                Log.w(logTag, "dirPath" + dirPath);
                String startDir = Environment.getExternalStoragePublicDirectory(dirPath).toString();
                Log.w(logTag, "dirPath" + startDir);
                File[] dirs = new File(startDir).listFiles();
                // listFiles() returns null when the folder does not exist yet
                if (dirs != null) {
                    for(int loop=0;loop<dirs.length;loop++){
                        FileItem item = new FileItem();
                        item.name = dirs[loop].getName();
                        item.file = dirs[loop];
                        files.add(item);
                    }
                }
        }

        @Override
        public int getLayoutId () {
            return R.layout.activity_filelist;
        }

    @Override
    public void onCreate (Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            Log.w(logTag, "onCreate");

        adView = new MoPubView(getSelfActivity());
        adView.setAdUnitId(getString(R.string.konpeimash_preplay_id));
        adView.setBannerAdListener((ActivityBase) getSelfActivity());
        adView.setKeywords("");
        adView.loadAd();
            final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            loadFiles();

            fileList = (ListView)findViewById(R.id.file_listview);
            adapter  = new FileAdapter(selfActivity, R.layout.listitem_filelist);
            fileList.setAdapter(adapter);
            fileList.setOnItemClickListener(itemClickListener);
    }

        @Override
        public void onDestroy () {
            if (adView != null) {
                adView.destroy();
                adView = null;
            }
            super.onDestroy();
        }

    /*
     * 各タイトルタップ時に呼ばれるリスナー
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
            Log.w(logTag, "OnItemClickListener");
            final AlertDialog.Builder alertDlg = new AlertDialog.Builder(getSelfActivity());
            alertDlg.setTitle(R.string.app_name);

            RelativeLayout layout = new RelativeLayout(getSelfActivity());
            layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            layout.setLayoutParams(new WindowManager.LayoutParams());

            if (adView.getParent() != null)
                ((ViewGroup)adView.getParent()).removeView(adView);
            layout.addView(adView);

            alertDlg.setView(layout);
            alertDlg.setNeutralButton(R.string.konpeimash_action_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );

            alertDlg.setNegativeButton(R.string.konpeimash_pupup_play_video_delete,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final AlertDialog.Builder alertDlg = new AlertDialog.Builder(getSelfActivity());
                            alertDlg.setTitle(R.string.app_name);

                            TextView val = new TextView(getSelfActivity());
                            val.setText(getString(R.string.konpeimash_pupup_play_video_delete_confirm));

                            alertDlg.setView(val);
                            alertDlg.setNeutralButton(R.string.konpeimash_action_cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }
                            );

                            alertDlg.setPositiveButton(R.string.konpeimash_ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Log.w("playlistsMemberId", "" + id);
                                            if(files.get(position).file.exists())files.get(position).file.delete();
                                            adapter.remove(files.get(position));
                                            files.remove(position);
                                            adapter.notifyDataSetChanged();
                                            dialog.dismiss();
                                        }
                                    }
                            );
                            alertDlg.create().show();
                            dialog.dismiss();
                        }
                    }
            );
            alertDlg.setPositiveButton(R.string.konpeimash_pupup_play_video_play,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent= new Intent(Intent.ACTION_VIEW, Uri.fromFile(files.get(position).file));
                            intent.setDataAndType(Uri.fromFile(files.get(position).file), "video/mp4");
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }
            );
            alertDlg.create().show();
        }
    };
    }
