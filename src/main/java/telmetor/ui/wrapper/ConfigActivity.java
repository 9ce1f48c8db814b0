/*
 * Base for configuration screens that puts a title strip with cancel and confirm text views into
 * the app bar built by CoorWrapperActivity. The strip is added in onContentViewInflated, which the
 * parent's onCreate calls right after setContentView, so the app bar already exists by then. Until
 * that point both getters return null. Cancel falls back to onBackPressed unless overridden, and
 * each subclass must handle confirm.
 */
package telmetor.ui.wrapper;

import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import telmetor.ui.AppResources;

public abstract class ConfigActivity extends CoorWrapperActivity {
    private TextView mCancel, mEnsure;

    private View addConfigTitle() {
        View view = LayoutInflater.from(this).inflate(AppResources.Layout.layout_config_title,null);
        mCancel = (TextView) view.findViewById(AppResources.Id.tv_cancel);
        mEnsure = (TextView) view.findViewById(AppResources.Id.tv_ensure);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancelClicked(view);
            }
        });
        mEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEnsureClicked(view);
            }
        });
        return view;
    }

    public TextView getCancelView(){
        return mCancel;
    }

    public TextView getEnsureView(){
        return mEnsure;
    }

    /**
     * Default cancel behaviour is the same as a back press; override to add work first.
     */
    protected void onCancelClicked(View v){
        onBackPressed();
    }

    protected abstract void onEnsureClicked(View v);

    @Override
    protected void onContentViewInflated() {
        super.onContentViewInflated();
        // Width and height are passed explicitly because the strip was inflated with a null parent
        // and so carries no layout params of its own.
        getAppBarLayout()
                .addView(addConfigTitle(), LinearLayout.LayoutParams.MATCH_PARENT, AppBarLayout.LayoutParams.WRAP_CONTENT);
    }
}
