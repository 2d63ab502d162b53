/*
 * Supplies tutorial pages to a RecyclerView-backed pager. Both string arrays are loaded once in
 * the constructor, and page n shows entry n of each.
 */
package onboarding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bluetooth.mobile.connect.goodpositivemole.R;

/**
 * The tutorial's pages (TutorialActivity's pager): a title and a text each, from the arrays
 * tutorial_titles and tutorial_texts. There are six, as Next counts.
 */
public class OnboardingAdapter extends RecyclerView.Adapter<OnboardingAdapter.PageHolder> {
    private final Activity activity;
    private final String[] titles;
    private final String[] texts;

    public OnboardingAdapter(Activity activity) {
        this.activity = activity;
        titles = activity.getResources().getStringArray(R.array.tutorial_titles);
        texts = activity.getResources().getStringArray(R.array.tutorial_texts);
    }

    /**
     * Holds the two text views found once at creation, so binding a recycled page only sets text.
     */
    static final class PageHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView text;

        PageHolder(View page) {
            super(page);
            title = page.findViewById(R.id.tutorial_page_title);
            text = page.findViewById(R.id.tutorial_page_text);
        }
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the page itself; the parent still
        // supplies the layout params.
        return new PageHolder(LayoutInflater.from(activity).inflate(R.layout.tutorial_page, parent, false));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        holder.title.setText(titles[position]);
        holder.text.setText(texts[position]);
    }

    @Override
    public int getItemCount() {
        // The count comes from titles alone, so texts needs at least as many entries or binding a
        // late page throws ArrayIndexOutOfBoundsException; for n titles, positions 0 to n-1 are
        // bound.
        return titles.length;
    }
}
