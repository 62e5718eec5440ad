/*
 * Shows the lessons of one Category in a horizontal list, and opens a lesson, a word test or a
 * quiz for them. The Category travels in the fragment arguments and is read in onCreate.
 * onViewCreated first builds the views and the Preferences helper, then starts a DataLoadTask
 * whose results return through onDataLoaded, which fills the adapter and the count. Lesson taps go
 * to onLessonClick, and menu items launch activities with the loaded lesson ids. Until loading
 * delivers a list, the menu actions do nothing.
 */
package com.learn.language.ui;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.language.learngerman.R;
import com.learn.language.LessonActivity;
import com.learn.language.QuizActivity;
import com.learn.language.WordTestActivity;
import com.learn.language.adapter.LessonAdapter;
import com.learn.language.model.BaseModel;
import com.learn.language.model.Category;
import com.learn.language.model.SubCategory;
import com.learn.language.util.AppUtils;
import com.learn.language.util.DataLoadTask;
import com.learn.language.util.Preferences;
import com.learn.language.util.ResultListener;
import com.learn.language.util.ScreenType;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LessonListFragment extends BaseFragment implements View.OnClickListener, LessonAdapter.LessonClickListener, ResultListener {

    private TextView countView;
    private Category category;
    private RecyclerView recyclerView;
    private LessonAdapter adapter;
    private ArrayList<SubCategory> lessons;
    private String categoryName;
    private Preferences helper;

    /**
     * The Category is stored as a Serializable argument under "item", which onCreate casts back,
     * so the fragment must be created through this factory.
     */
    public static LessonListFragment newInstance(Category item) {
        LessonListFragment f = new LessonListFragment();
        Bundle b = new Bundle();
        b.putSerializable("item", item);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
        category = (Category) getArguments().getSerializable("item");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lesson_screen, null);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.lesson_menu, menu);
        menu.findItem(R.id.action_settings).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_quiz:
                openLessonActivity(WordTestActivity.class);
                break;
            case R.id.action_quiz1:
                openLessonActivity(QuizActivity.class);
                break;
            default:
                break;
        }

        // Handled items still return the superclass result rather than true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Joins the loaded lesson ids with commas, so lessons 3, 4 and 7 give "3,4,7" once the
     * trailing comma is removed. The size check guarantees deleteCharAt has a character to remove,
     * and it skips the launch entirely before loading finishes.
     */
    private void openLessonActivity(Class cls) {
        if (lessons != null && lessons.size() > 0) {
            StringBuilder sbLessonIds = new StringBuilder();
            for (SubCategory item : lessons) {
                sbLessonIds.append(item.id + ",");
            }
            sbLessonIds.deleteCharAt(sbLessonIds.length() - 1);
            Intent intent = new Intent(getContext(), cls);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ids", sbLessonIds.toString());
            // categoryName is set in setupViews, so this relies on the views having been set up.
            intent.putExtra("cateName", categoryName);
            startActivity(intent);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // setupViews must run first because it creates the helper, recyclerView, countView and
        // categoryName that onDataLoaded, onLessonClick and the menu actions rely on.
        setupViews(view);
        loadLessons();
    }

    public void loadLessons() {
        // Each call creates its own single-thread executor, which is also handed to the task.
        ExecutorService exeService = Executors.newSingleThreadExecutor();
        DataLoadTask loaderTask = new DataLoadTask(getActivity(), exeService);
        loaderTask.setScreenType(ScreenType.HOME);
        loaderTask.setCategoryId(category.id);
        // Results come back through onDataLoaded because this fragment is the ResultListener.
        loaderTask.setResultListener(this);
        exeService.execute(loaderTask);
    }

    public void setupViews(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        helper = new Preferences(getActivity());

        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        // The list scrolls horizontally.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        countView = (TextView) view.findViewById(R.id.tvSize);

        // The display name depends on the language list in Preferences and is also passed on as
        // "cateName".
        categoryName = AppUtils.getCategoryName(helper.getLanguageList(), category);
        tvTitle.setText(categoryName.toUpperCase());

        // Sizes scale with screen width; at 1080 the title is 27, the count 21.6, count margins
        // are 54 below and 10 above, and the image is 270 square with a 162 top margin.
        int screenWidth = AppUtils.getScreenWidth(getActivity());
        tvTitle.setTextSize((float) (screenWidth * 0.025));
        countView.setTextSize((float) (screenWidth * 0.02));

        LinearLayout.LayoutParams sizeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sizeParams.bottomMargin = (int) (screenWidth * 0.05);
        sizeParams.topMargin = (int) (screenWidth * 0.01);
        sizeParams.gravity = Gravity.CENTER_HORIZONTAL;
        countView.setLayoutParams(sizeParams);

        ImageView imgView = (ImageView) view.findViewById(R.id.imgView);
        int imageLength = screenWidth / 4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageLength, imageLength);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = (int) (screenWidth * 0.15);
        imgView.setLayoutParams(params);
        // The cast requires the image's background to be a GradientDrawable; its fill color is
        // replaced.
        GradientDrawable circle = (GradientDrawable) imgView.getBackground();
        circle.setColor(0xFF47BA04);

        // This array has 38 entries and is indexed by category id minus one, so category 1 gets
        // the first entry and several entries repeat.
        int[] images = {R.drawable.ic_action, R.drawable.ic_adj, R.drawable.ic_expresstion,
                R.drawable.ic_time, R.drawable.ic_number, R.drawable.ic_shopping,
                R.drawable.ic_clothing, R.drawable.ic_color, R.drawable.ic_weather,
                R.drawable.ic_animal, R.drawable.ic_nature, R.drawable.ic_cooking,
                R.drawable.ic_restaurent, R.drawable.ic_food, R.drawable.ic_health,
                R.drawable.ic_hotel, R.drawable.ic_meeting, R.drawable.ic_body,
                R.drawable.ic_study, R.drawable.ic_ques, R.drawable.ic_sport,
                R.drawable.ic_holiday, R.drawable.ic_hobie, R.drawable.ic_rountie,
                R.drawable.ic_holiday, R.drawable.ic_nature, R.drawable.ic_hotel,
                R.drawable.ic_restaurent, R.drawable.ic_adj, R.drawable.ic_tech,
                R.drawable.ic_action, R.drawable.ic_hotel, R.drawable.ic_tran, R.drawable.ic_derections, R.drawable.ic_restaurent, R.drawable.ic_access, R.drawable.ic_derections, R.drawable.ic_parten};
        // If id - 1 is out of range, as with id 0 which gives -1, the catch retries with
        // images[id], so id 0 shows the first entry.
        try {
            imgView.setImageResource(images[category.id - 1]);
        } catch (Exception e) {
            imgView.setImageResource(images[category.id]);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onLessonClick(SubCategory subCategory) {
        // Non-premium users need a network connection to open lessons in categories with id 20 or
        // above; otherwise a toast is shown and nothing opens.
        if (!helper.isPremium() && category.id >= 20) {
            if (!AppUtils.isNetworkAvailable(getActivity())) {
                Toast.makeText(getActivity(), "No internet connection...", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Intent intent = new Intent(getContext(), LessonActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int subId = subCategory.id;

        // Lessons of category 5 from id 39 on are remapped to other ids
        if (subCategory.categoryId == 5 && subCategory.id >= 39) {
            // Worked through: id 39 becomes 42, ids 40, 41 and 42 become 39, 40 and 41, and ids
            // from 43 on keep their value.
            if (subCategory.id == 39) {
                subId += 3;
            } else if (subCategory.id <= 42) {
                subId -= 1;
            }
        }
        intent.putExtra("subId", subId);
        intent.putExtra("title", AppUtils.getLessonName(helper.getLanguageList(), subCategory));
        startActivity(intent);
    }

    @Override
    public void onDataLoaded(ArrayList<? extends BaseModel> items) {
        // A null result is ignored, so lessons stays null and the menu actions remain inactive.
        if (items != null) {
            // The unchecked cast assumes the HOME loader returns SubCategory items.
            lessons = (ArrayList<SubCategory>) items;
            adapter = new LessonAdapter(getActivity(), lessons);
            adapter.setLessonClickListener(this);
            recyclerView.setAdapter(adapter);
            // The count is shown in parentheses, such as "(12)", and only becomes visible after
            // loading.
            countView.setText("(" + items.size() + ")");
            countView.setVisibility(View.VISIBLE);
        }
    }
}
