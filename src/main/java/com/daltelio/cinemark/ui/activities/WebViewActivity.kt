/*
 * Shows a fixed web page in a WebView with JavaScript enabled, under a collapsing app bar. The
 * back key steps through the page history before closing the screen, and the toolbar title appears
 * only while the app bar is fully collapsed.
 */
package com.daltelio.cinemark.ui.activities

import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import com.daltelio.cinemark.R
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.activity_webview.*

class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        ButterKnife.bind(this)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        initCollapsingToolbar()

        webview!!.settings.javaScriptEnabled = true
        webview!!.loadUrl("https://www.facebook.com/example.page/")
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        webview!!.webViewClient = WebViewClient()
        webview!!.isHorizontalScrollBarEnabled = false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed here. It goes back one page while history exists, and otherwise
        // closes the activity.
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview!!.canGoBack()) {
                webview!!.goBack()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun initCollapsingToolbar() {

        // A single space keeps the title blank while the bar is expanded.
        collapsing_toolbar!!.title = " "
        appbar!!.setExpanded(true)

        // hiding & showing the title when toolbar expanded & collapsed
        appbar!!.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            internal var isShow = false
            internal var scrollRange = -1
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }
                // verticalOffset runs from 0 when expanded to −scrollRange when collapsed. For
                // example, with a range of 300, an offset of −300 gives 0, so the title is shown.
                // isShow makes the reset to blank happen only once after leaving the collapsed
                // state.
                if (scrollRange + verticalOffset == 0) {
                    collapsing_toolbar!!.title = "Web View"
                    isShow = true
                } else if (isShow) {
                    collapsing_toolbar!!.title = " "
                    isShow = false
                }
            }
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        // The Up arrow goes through onBackPressed, which skips the web-history stepping in
        // onKeyDown.
        onBackPressed()
        return true
    }
}
