package com.example.administrator.dxuser;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.example.administrator.dxuser.fragment.FollowFragment;
import com.example.administrator.dxuser.fragment.MyFragment;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

/**
 * The home screen: a bottom bar with the Follow and My tabs. Both fragments are added once and
 * then shown and hidden, so each keeps its state; Follow reloads in onHiddenChanged, My on resume.
 */
public class MainActivity extends Activity implements RadioGroup.OnCheckedChangeListener {
    private FollowFragment followFragment;
    private MyFragment myFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        rgTab.setOnCheckedChangeListener(this);
        showTab(R.id.rb_my);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        showTab(checkedId);
    }

    private void showTab(int checkedId) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Fragment show;
        Fragment hide;
        if (checkedId == R.id.rb_follow) {
            if (followFragment == null) {
                followFragment = new FollowFragment();
                transaction.add(R.id.fl_content, followFragment);
            }
            show = followFragment;
            hide = myFragment;
        } else {
            if (myFragment == null) {
                myFragment = new MyFragment();
                transaction.add(R.id.fl_content, myFragment);
            }
            show = myFragment;
            hide = followFragment;
        }
        if (hide != null) {
            transaction.hide(hide);
        }
        transaction.show(show).commit();
    }

    /**
     * Opens the customer-service chat ("联系客服"). Every caller passes null for the title and
     * the source, so they fall back to the defaults.
     */
    public static void consultService(Context context, String title, String sourceUrl, String sourceTitle) {
        ConsultSource source = new ConsultSource(sourceUrl, sourceTitle == null ? "我的" : sourceTitle, null);
        Unicorn.openServiceActivity(context, title == null ? "联系客服" : title, source);
    }
}
