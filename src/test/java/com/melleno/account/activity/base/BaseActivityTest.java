package com.melleno.account.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melleno.account.R;

import java.util.ArrayList;
import java.util.List;

import lib.core.ui.inject.BindView;
import lib.shared.common.inject.ViewInject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older version's base activity: view injection, the right button and the title-bar slots. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A private @BindView field in a superclass of the screen. */
    public static class ParentActivity extends BaseActivity {
        @BindView(R.id.mIvThumb)
        private ImageView thumb;
    }

    /** Binds a header view added after setContentView, and records the hooks it hears. */
    public static class TestActivity extends ParentActivity {
        @ViewInject(R.id.mLibViewButton)
        private TextView headerButton;

        final List<String> calls = new ArrayList<>();

        @Override
        protected void initContent() {
            setContentView(R.layout.a1_lib_view_seek_bar);
            addHeaderLayout(R.layout.a1_lib_view_big_button);
            initTitle("title", true);
            setActionText("save");
        }

        @Override
        protected void onSave() {
            calls.add("save");
        }

        @Override
        protected void onAddClick() {
            calls.add("add");
        }

        @Override
        protected void onMoveClick() {
            calls.add("move");
        }
    }

    @Test
    public void privateFieldsOfTheHierarchyAndHeaderViewsAddedLaterAreBound() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertSame(activity.findViewById(R.id.mIvThumb), ((ParentActivity) activity).thumb);
        assertSame(activity.findViewById(R.id.mLibViewButton), activity.headerButton);
    }

    @Test
    public void rightButtonAndSlotClicksReachTheirHooks() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        activity.findViewById(R.id.base_tv_right).performClick();
        // The first slot calls onAddClick while it shows an icon and onMoveClick while it shows a text.
        activity.setFirstIcon(R.drawable.app_pic_ic_add);
        activity.findViewById(R.id.base_iv_first).performClick();
        activity.setFirstText("move");
        assertEquals(View.GONE, activity.findViewById(R.id.base_iv_first).getVisibility());
        activity.findViewById(R.id.base_tv_first).performClick();
        assertEquals(List.of("save", "add", "move"), activity.calls);
    }
}
