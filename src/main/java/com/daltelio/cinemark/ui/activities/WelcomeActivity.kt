/*
 * Runs a tutorial pager whose continue and back labels move between pages, treating page index 3
 * as the last page. Continue on the last page, or the back label on page 0, leaves for the main
 * activity through IntentHelper. The system back button only steps back a page and does nothing on
 * page 0. This activity listens to its own pager, so each scroll relabels the two buttons by page
 * position.
 */
package com.daltelio.cinemark.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.daltelio.cinemark.R
import com.daltelio.cinemark.ui.adapters.WelcomePagerAdapter
import com.daltelio.cinemark.util.IntentHelper
import kotlinx.android.synthetic.main.activity_welcome.*

class WelcomeActivity : AppCompatActivity(), ViewPager.OnPageChangeListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_welcome)

        this.initViews()
    }

    // Moves forward one page, for example from page 1 to page 2; on index 3 it opens the main
    // activity instead.
    fun onContinuePressed() {
        if (this.tutorial_pager.currentItem != 3) {
            this.tutorial_pager.setCurrentItem(this.tutorial_pager.currentItem + 1)
        } else {
            IntentHelper.goToMainActivity(this)
        }
    }

    // On page 0 this label reads skip, so it leaves the tutorial for the main activity; on any
    // other page it steps back one page.
    fun onbackPressed() {
        if (this.tutorial_pager.currentItem == 0) {
            IntentHelper.goToMainActivity(this)
        } else {
            this.tutorial_pager.setCurrentItem(this.tutorial_pager.currentItem - 1)
        }
    }

    // Must run after setContentView, because the synthetic view references resolve against the
    // inflated layout.
    fun initViews() {
        this.lab_continue.setOnClickListener { this.onContinuePressed() }

        this.lab_back.setOnClickListener { this.onbackPressed() }

        val pagerAdapter = WelcomePagerAdapter(supportFragmentManager)

        this.tutorial_pager.adapter = pagerAdapter

        // Registering here is what makes onPageScrolled keep the button labels in step with the
        // page.
        this.tutorial_pager.addOnPageChangeListener(this)

        this.indicator.setViewPager(this.tutorial_pager)
    }

    // Unlike onbackPressed, page 0 is a no-op here, so system back never leaves the tutorial.
    override fun onBackPressed() {
        if (this.tutorial_pager.currentItem == 0) {
        } else {
            this.tutorial_pager.setCurrentItem(this.tutorial_pager.currentItem - 1)
        }
    }

    // Page 0 sets only the back label and page 3 only the continue label, so each keeps the other
    // label as set by pages 1 and 2.
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (position) {
            0 -> {
                this.lab_back.text = getString(R.string.lab_skip)
            }
            1 -> {
                this.lab_continue.text = getString(R.string.lab_continue)

                this.lab_back.text = getString(R.string.lab_back)
            }
            2 -> {
                this.lab_continue.text = getString(R.string.lab_continue)

                this.lab_back.text = getString(R.string.lab_back)
            }
            3 -> {
                this.lab_continue.text = getString(R.string.btn_finish)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {

    }

    companion object {
        const val FROM_REGISTER = "com.cinemark.welcome.isfromregister"
    }
}
