package tabs

import androidx.viewpager2.widget.ViewPager2
import com.angcyo.tablayout.DslTabLayout

object TabBinder {

    /**
     * The tab layout's children are the tabs, in page order: a tap on a tab turns to its page, and
     * the tab of the shown page is the selected one.
     */
    fun bindViewPager2WithTabLayout(viewPager2: ViewPager2, tabLayout: DslTabLayout) {
        for (i in 0 until tabLayout.childCount) {
            val tab = tabLayout.getChildAt(i)
            tab.isSelected = i == viewPager2.currentItem
            tab.setOnClickListener {
                viewPager2.currentItem = i
            }
        }
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                for (i in 0 until tabLayout.childCount) {
                    tabLayout.getChildAt(i).isSelected = i == position
                }
            }
        })
    }
}
