/*
 * Builds a two-column grid of thumbnail cards from parallel id and name arrays, and opens the
 * full-screen viewer on a tap. An entry may pack two images joined by "--" in both its name and
 * its id, shown as two halves of one card; an empty name leaves no card. changingActivity flattens
 * all entries into per-image lists of ids, full-size URLs and prefixed file names, finds the
 * tapped id's index and passes everything to ImagesFull_Activity.
 */
package in.cyrilin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import utils.common_functions.Common_Functions;
import utils.common_functions.Common_SharedPreference;

public class ImagesGrid_Adapter {

    String baseUrl = "";
    int viewsCount = 0;
    Context context;
    Common_Functions com;
    Common_SharedPreference sharedPreference;
    /**
     * One marker per name entry: j + 1 for a non-empty name, 0 for an empty one, which AddingViews
     * reads to skip the cell.
     */
    ArrayList<Integer> id;

    String[] idsList, imageNamesList;

    public ImagesGrid_Adapter(Context context, String baseUrl, String[] idsList, String[] imageNamesList) {
        this.context = context;
        com = new Common_Functions(context);
        sharedPreference = new Common_SharedPreference(context);
        this.baseUrl = baseUrl;
        this.idsList = idsList;
        this.imageNamesList = imageNamesList;
        // The count comes from the names array, so idsList is expected to be at least as long.
        viewsCount = imageNamesList.length;
    }

    public View getView() {
        // The marker list is rebuilt on every call, so it always matches the current arrays.
        id = new ArrayList<>();
        for (int j = 0; j < viewsCount; j++) {
            if (imageNamesList[j].length() > 0) {
                id.add(j + 1);
            } else {
                id.add(0);
            }
        }
        return new AddingViewsLikeGrid(context, id.size()).AddingViews();
    }

    public class AddingViewsLikeGrid {
        Context con;
        int totalViewsCount;
        LinearLayout lin_main, lin_inside_Hori;
        LinearLayout.LayoutParams lp;

        TextView customTextViews[];
        LinearLayout customLinearLayout[];

        public AddingViewsLikeGrid(Context con, int count) {
            this.con = con;
            this.totalViewsCount = count;
        }

        public View AddingViews() {
            lin_main = new LinearLayout(con);
            lin_main.setOrientation(LinearLayout.VERTICAL);
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Weight 1 splits each row's width equally between its two cells; one params instance
            // is shared by every cell.
            lp.weight = 1;

            customTextViews = new TextView[totalViewsCount];
            customLinearLayout = new LinearLayout[totalViewsCount];

            for (int i = 0; i < totalViewsCount; i++) {
                // Even indexes start a new row and fill the left cell; odd indexes fill the right
                // cell and attach the row.
                int pos = i % 2;

                switch (pos) {
                    case 0:
                        lin_inside_Hori = new LinearLayout(con);
                        lin_inside_Hori.setOrientation(LinearLayout.HORIZONTAL);

                        LinearLayout lin_PerFolder = new LinearLayout(con);
                        lin_PerFolder.setLayoutParams(lp);

                        RelativeLayout rel_PerFolder = new RelativeLayout(con);
                        rel_PerFolder.setLayoutParams(new RelativeLayout.LayoutParams
                                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                        rel_PerFolder.setGravity(Gravity.CENTER);

                        // An empty entry gets no cell, so its row holds one child or none.
                        if (id.get(i) != 0) {
                            rel_PerFolder.addView(addingCustomView(i));
                            lin_PerFolder.addView(rel_PerFolder);
                            lin_inside_Hori.addView(lin_PerFolder);
                        }

                        // With an odd count, the last row has no right cell to attach it, so it is
                        // attached here; for example, 5 entries attach rows at i = 1, 3 and 4.
                        if (i == totalViewsCount - 1 && totalViewsCount % 2 == 1) lin_main.addView(lin_inside_Hori);
                        break;
                    case 1:
                        LinearLayout lin_PerFolder1 = new LinearLayout(con);
                        lin_PerFolder1.setLayoutParams(lp);

                        RelativeLayout rel_PerFolder1 = new RelativeLayout(con);
                        rel_PerFolder1.setLayoutParams(new RelativeLayout.LayoutParams
                                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                        rel_PerFolder1.setGravity(Gravity.CENTER);

                        if (id.get(i) != 0) {
                            rel_PerFolder1.addView(addingCustomView(i));
                            lin_PerFolder1.addView(rel_PerFolder1);
                            lin_inside_Hori.addView(lin_PerFolder1);
                        }
                        // Even-position rows are attached only here, once their right cell is
                        // handled.
                        lin_main.addView(lin_inside_Hori);
                        break;
                }
            }
            return lin_main;
        }

        @SuppressLint("InflateParams")
        public View addingCustomView(int pos) {
            View view = LayoutInflater.from(context).inflate(R.layout.imagesgrid_custom, null);

            LinearLayout linear = view.findViewById(R.id.linearLayout_ImagesCustom);
            RelativeLayout relative1 = view.findViewById(R.id.relativeLayout_ImagesCustom1);
            RelativeLayout relative2 = view.findViewById(R.id.relativeLayout_ImagesCustom2);
            ImageView imgView1 = view.findViewById(R.id.img_ImagesCustom1);
            ImageView imgView2 = view.findViewById(R.id.img_ImagesCustom2);

            // Card height is half of com.getWidth(), so each cell is about square in a two-column
            // row.
            linear.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, com.getWidth() / 2));

            String url1;

            // Thumbnails load from the thumb folder under the base URL; full-size images use a
            // separate folder in changingActivity.
            String url = baseUrl + "thumb/";
            // For a single image, url2 stays the bare folder URL while the second half is hidden.
            String url2 = url;
            if (imageNamesList[pos].contains("--")) {
                url1 = url + imageNamesList[pos].split("--")[0];
                url2 = url + imageNamesList[pos].split("--")[1];

                relative1.setVisibility(View.VISIBLE);
                relative2.setVisibility(View.VISIBLE);
                // Each half stores its own id as a tag so a click can pass it to changingActivity.
                relative1.setTag(idsList[pos].split("--")[0]);
                relative2.setTag(idsList[pos].split("--")[1]);
            } else {
                url1 = url + imageNamesList[pos];

                relative1.setVisibility(View.VISIBLE);
                relative2.setVisibility(View.GONE);
                relative1.setTag(idsList[pos]);
            }

            com.aqueryBackground(imgView1, url1);
            com.aqueryBackground(imgView2, url2);

            relative1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped half's id is read back from its tag.
                    changingActivity(view.getTag().toString().trim());
                }
            });
            relative2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changingActivity(view.getTag().toString().trim());
                }
            });

            return view;
        }
    }

    public void changingActivity(String clickedID) {
        ArrayList<String> ids = new ArrayList<String>();
        ArrayList<String> imageUrls = new ArrayList<String>();
        ArrayList<String> imageNames = new ArrayList<String>();

        for (int j = 0; j < imageNamesList.length; j++) {
            // Empty names are skipped here as in the grid, so the flattened lists hold only real
            // images.
            if (imageNamesList[j].length() > 0) {
                if (imageNamesList[j].contains("--")) {
                    ids.add(idsList[j].split("--")[0]);
                    ids.add(idsList[j].split("--")[1]);

                    imageUrls.add(baseUrl + "full/" + (imageNamesList[j].split("--")[0]));
                    imageUrls.add(baseUrl + "full/" + (imageNamesList[j].split("--")[1]));

                    // Saved file names are the literal prefix plus the image name;
                    // ImagesFull_Activity checks and saves files by these names.
                    imageNames.add("ayyappan_" + (imageNamesList[j].split("--")[0]));
                    imageNames.add("ayyappan_" + (imageNamesList[j].split("--")[1]));
                } else {
                    ids.add(idsList[j]);
                    imageUrls.add(baseUrl + "full/" + (imageNamesList[j]));
                    imageNames.add("ayyappan_" + (imageNamesList[j]));
                }
            }
        }

        int pos = 0;
        // The last matching id wins, and pos stays 0 if none matches; for example, entries "a--b"
        // and "c" with ids "1--2" and "3" give ids [1, 2, 3], so tapping 3 opens at index 2.
        for (int k = 0; k < ids.size(); k++) {
            if (ids.get(k).equalsIgnoreCase(clickedID))
                pos = k;
        }

        Intent intent = new Intent(context, ImagesFull_Activity.class);
        intent.putExtra("pos", pos);
        intent.putStringArrayListExtra("ids", ids);
        intent.putStringArrayListExtra("imageUrls", imageUrls);
        intent.putStringArrayListExtra("imageNames", imageNames);
        // The full flattened lists are sent so the viewer can swipe through every image, not just
        // the tapped one.
        com.gotoNextActivity(intent, false);
    }
}
