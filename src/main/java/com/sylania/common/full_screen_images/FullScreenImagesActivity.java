/*
 * Shows a swipeable full-screen gallery of images passed in the launching intent, starting at a
 * chosen index. The intent's "object" extra supplies the parcelable list and "position" the start
 * index. The pager adapter renders each item, and a counter shows the current page as one-based
 * "n/total". Close, left and right buttons finish the activity or move the pager one page.
 */
package com.sylania.common.full_screen_images;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylania.R;
import com.sylania.app.BaseActivity;
import com.sylania.common.full_screen_images.adapter.FullScreenImagePagerAdapter;
import com.sylania.server.GetImagesOfGalleryResponse;

import java.util.ArrayList;

public class FullScreenImagesActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.txt)
    TextView txt;
    ArrayList<GetImagesOfGalleryResponse.DataBean>imageList;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ful_screen_images);
        ButterKnife.bind(this);
        // This is null if the extra is absent, and setView then skips the adapter setup.
        imageList = getIntent().getParcelableArrayListExtra("object");
        position =getIntent().getIntExtra("position",0);
        setView();
    }

    private void setView() {
     if(imageList!=null && imageList.size() >0){
         FullScreenImagePagerAdapter adapter = new FullScreenImagePagerAdapter(imageList, FullScreenImagesActivity.this);
         viewPager.setAdapter(adapter);
         // Example: position 2 with five images shows the third image and the counter "3/5".
         viewPager.setCurrentItem(position);
         txt.setText((position+1)+"/"+imageList.size());
     }
      // Swipes and the arrow buttons both change the current page, and this listener keeps the
      // counter in step with either.
      viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
          @Override
          public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

          }

          @Override
          public void onPageSelected(int position) {
          txt.setText((position+1)+"/"+imageList.size());
          }

          @Override
          public void onPageScrollStateChanged(int state) {
          }
      });
    }

    @OnClick({R.id.img_close, R.id.img_right, R.id.img_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.img_left:
                // ViewPager clamps the target to the valid range, so left on the first page or
                // right on the last leaves the page unchanged.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                break;
            case R.id.img_right:
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                break;
        }
    }
}
