/*
 * Binds each Songs_ListPOJO in the supplied list to a reused row showing name, type, icon and play
 * or pause buttons, and passes row and button taps to the hosting Songs_Activity. The constructor
 * casts the context to Songs_Activity, so the adapter works only when created from that activity.
 * Each clickable view carries its row position as a string tag. The click listeners parse that tag
 * back to an int and hand it to settingFooterView, actionPlay or actionPause.
 */
package in.cyrilin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import utils.circularimageview.CircularImageView;
import utils.common_functions.Common_Functions;

public class Songs_ListAdapter extends BaseAdapter {
    Context context;
    Common_Functions com;
    ArrayList<Songs_ListPOJO> songs_listPOJOs;
    Songs_Activity songs_activity;

    public Songs_ListAdapter(Context context, Common_Functions common_functions, ArrayList<Songs_ListPOJO> songs_listPOJOs) {
        this.context = context;
        this.com = common_functions;
        this.songs_listPOJOs = songs_listPOJOs;
        // The cast throws ClassCastException for any other context. The activity reference is
        // needed to read playingStationID and customPlayer and to dispatch the clicks.
        this.songs_activity = (Songs_Activity) context;
    }

    @Override
    public int getCount() {
        return songs_listPOJOs.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no row is available for reuse, so the layout is inflated and its
        // children are cached in a ViewHolder stored as the tag. Reused rows skip the findViewById
        // lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.songs_list_custom, null);
            holder = new ViewHolder();
            holder.linearLayout = view.findViewById(R.id.linearLayout_SongsListCustom);
            holder.txtStationName = view.findViewById(R.id.txt_SongsListCustom_StationName);
            holder.txtStationType = view.findViewById(R.id.txt_SongsListCustom_StationType);
            holder.imgIcon = view.findViewById(R.id.img_SongsListCustom_icon);
            holder.imgPlay = view.findViewById(R.id.img_SongsListCustom_Play);
            holder.imgPause = view.findViewById(R.id.img_SongsListCustom_Pause);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Songs_ListPOJO pojo = songs_listPOJOs.get(i);

        holder.txtStationName.setHorizontallyScrolling(true);
        holder.txtStationName.setSelected(true);
        holder.txtStationName.setText(pojo.getName());
        holder.txtStationType.setText(pojo.getType());
        // Tags are rewritten on every bind because a reused row still carries the position of the
        // row it last showed. For example, row 7 drawn with row 0's views would otherwise report 0
        // when tapped.
        holder.linearLayout.setTag("" + i);
        holder.imgPlay.setTag("" + i);
        holder.imgPause.setTag("" + i);

        // A playing item shows the pause button. Otherwise the play button is shown, and it gets
        // the pause image when this item's id equals the activity's playingStationID.
        if (pojo.isPlaying()) {
            holder.imgPlay.setVisibility(View.INVISIBLE);
            holder.imgPause.setVisibility(View.VISIBLE);
        } else {
            if (songs_activity.playingStationID == pojo.getId())
                holder.imgPlay.setImageResource(R.drawable.img_pause);
            else
                holder.imgPlay.setImageResource(R.drawable.img_start);

            holder.imgPlay.setVisibility(View.VISIBLE);
            holder.imgPause.setVisibility(View.INVISIBLE);
        }

        // The icon is requested from the item's image URL through Common_Functions on every bind,
        // including binds of reused rows.
        com.aqueryNormal(holder.imgIcon, pojo.getImageUrl());

        // A row tap changes the footer only while the activity's customPlayer is not playing.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag was set above as a decimal string, so parsing it gives back the row
                // position.
                int intTag = Integer.valueOf(v.getTag().toString().trim());
                if (!songs_activity.customPlayer.isPlaying())
                    songs_activity.settingFooterView(intTag);
            }
        });
        holder.imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int intTag = Integer.valueOf(v.getTag().toString().trim());
                songs_activity.actionPlay(intTag);
            }
        });
        holder.imgPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int intTag = Integer.valueOf(v.getTag().toString().trim());
                songs_activity.actionPause(intTag);
            }
        });

        return view;
    }

    /**
     * Holds a row's child views so getView can rebind a reused row without searching its layout
     * again.
     */
    public class ViewHolder {
        LinearLayout linearLayout;
        TextView txtStationName, txtStationType;
        CircularImageView imgIcon;
        ImageView imgPlay, imgPause;
    }
}
