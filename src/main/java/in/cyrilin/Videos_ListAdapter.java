/*
 * Turns each entry of the activity's video list into a row with a title, a timing text and a
 * thumbnail. Tapping the row, the thumbnail or the play icon opens YouTubePlayer_Activity with
 * that entry's link. Each of those views carries its entry as a tag, so playVideo reads the item
 * from the tapped view rather than from a position. Without a network, a try-again dialog repeats
 * the same tap.
 */
package in.cyrilin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import utils.common_functions.Common_Functions;

public class Videos_ListAdapter extends BaseAdapter {

    Context context;
    /**
     * This is the activity's own list instance, not a copy, so clears and additions there show up
     * after notifyDataSetChanged.
     */
    ArrayList<Videos_ListPOJO> videos_listPOJOs;
    Common_Functions com;

    public Videos_ListAdapter(Context context, Common_Functions com, ArrayList<Videos_ListPOJO> videos_listPOJOs) {
        this.context = context;
        this.com = com;
        this.videos_listPOJOs = videos_listPOJOs;
    }

    @Override
    public int getCount() {
        return videos_listPOJOs.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // View-holder reuse: the layout is inflated and its children looked up only for a new row,
        // and the holder is kept in the view's tag so a recycled row skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with a null parent, so the row's root does not take layout parameters from
            // the ListView.
            convertView = inflater.inflate(R.layout.videos_list_custom, null);

            holder.linearLayout = convertView.findViewById(R.id.linearLayout_videosCustom);
            holder.txtTitle = convertView.findViewById(R.id.txt_videosCustom_Title);
            holder.txtTiming = convertView.findViewById(R.id.txt_videosCustom_Timing);
            holder.imgThumbnail = convertView.findViewById(R.id.img_videosCustom_Thumb);
            holder.imgPlay = convertView.findViewById(R.id.img_videosCustom_Play);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Videos_ListPOJO tempValues = videos_listPOJOs.get(position);

        holder.txtTitle.setText(tempValues.getTitle());
        holder.txtTiming.setText(tempValues.getTiming());

        // Size and placeholder are set on every bind, because a recycled view keeps whatever it
        // had from the row it showed before.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(com.getThumbImageSize(), com.getThumbImageSize());
        holder.imgThumbnail.setLayoutParams(params);
        holder.imgThumbnail.setBackgroundResource(R.drawable.img_default_circle);
        com.aqueryBackground(holder.imgThumbnail, tempValues.getImageUrl(), R.drawable.img_default_circle);

        // The current entry is stored on all three clickable views, because playVideo gets its
        // data only from the tapped view's tag.
        holder.linearLayout.setTag(tempValues);
        holder.imgThumbnail.setTag(tempValues);
        holder.imgPlay.setTag(tempValues);

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(v);
            }
        });

        holder.imgThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(v);
            }
        });

        holder.imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(v);
            }
        });

        return convertView;
    }

    /**
     * When online, puts the entry's getVideoUrl value into the "video_id" extra and moves to the
     * player screen. When offline, it shows a try-again dialog and keeps the tapped view so Yes
     * can repeat the same request.
     */
    public void playVideo(final View view){
        if(com.isNetworkAvailable()) {
            Videos_ListPOJO tempValue = (Videos_ListPOJO) view.getTag();
            Intent intentPlay = new Intent(context, YouTubePlayer_Activity.class);
            intentPlay.putExtra("video_id", tempValue.getVideoUrl());
            com.gotoNextActivity(intentPlay, false);
        } else {
            final Dialog alertDialog = com.showAlertDialog_TryAgain(com.getString(R.string.strAlertMessage_NetProbTryAgain));
            alertDialog.findViewById(R.id.txt_CustomAlert_Yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry runs before dismiss. If the network is still down, a new dialog is
                    // opened first and then this one is closed.
                    playVideo(view);
                    alertDialog.dismiss();
                }
            });
            alertDialog.findViewById(R.id.txt_CustomAlert_No).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            // Back can close the dialog, but a touch outside it cannot.
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    /**
     * Caches the row's child views so a recycled row can be rebound without looking them up again.
     */
    public class ViewHolder {
        LinearLayout linearLayout;

        TextView txtTitle;
        TextView txtTiming;
        ImageView imgThumbnail;
        ImageView imgPlay;
    }
}
