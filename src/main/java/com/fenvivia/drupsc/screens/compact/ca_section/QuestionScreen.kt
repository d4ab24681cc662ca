/*
 * Shows one HTML sales-table question in three ways, each wrapped in a full-screen Column. The
 * first turns the HTML into plain text for a Compose Text. The second places the parsed HTML in a
 * classic TextView through AndroidView. The third loads the raw HTML into a WebView. Each preview
 * function feeds its screen a hard-coded sample so the three results can be compared in the IDE.
 */
package com.fenvivia.drupsc.screens.compact.ca_section

import android.text.Html
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat

@Composable
fun QuestionScreen() {

        // Kotlin keeps "$)" literal because no identifier follows the dollar sign. A name placed
        // after $ here would be interpolated into the string instead.
        val htmlText = """
        <h2>Question:</h2>
        <p>You are provided with the sales data of a company for different quarters in 2023. Using the table below, calculate the total sales for the year.</p>
        <table border="1">
        <tr><th>Quarter</th><th>Sales (in $)</th></tr>
        <tr><td>Q1</td><td>15,000</td></tr>
        <tr><td>Q2</td><td>18,000</td></tr>
        <tr><td>Q3</td><td>20,000</td></tr>
        <tr><td>Q4</td><td>22,000</td></tr>
        </table>
    """
    // The legacy mode separates block elements such as h2 and p with blank lines when they are
    // converted to text.
    val question = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement. Center,
        horizontalAlignment = Alignment. CenterHorizontally
    ){
        // toString() drops every span from the parsed result. Headings and bold cells therefore
        // appear as unstyled plain text.
        Text(text = question.toString())
    }

    }



@Preview(showBackground = true)

@Composable
fun QuestionScreenPreview(){
    // Renders with no arguments because the question HTML is built inside QuestionScreen itself.
    QuestionScreen()

}

@Composable
fun HtmlViewerScreen(htmlContent: String) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The factory runs only when the view is created. The TextView therefore keeps the text
        // from the htmlContent of first composition, since no update lambda reapplies it.
        AndroidView(
            factory = { context ->
                TextView(context).apply {
                    textSize = 16f
                    // These values are raw pixels, not dp. They add to the Column's 16.dp padding.
                    setPadding(16, 16, 16, 16)
                    // Html.fromHtml with a mode flag needs API 24, unlike the HtmlCompat call
                    // above.
                    text = Html.fromHtml(htmlContent, Html.FROM_HTML_MODE_LEGACY)
                }
            },
            modifier = Modifier.fillMaxSize()
        )
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewHtmlViewerScreen() {
    val sampleHtml = """
            <h2>Question:</h2>
            <p>You are provided with the sales data of a company for different quarters in 2023. Using the table below, calculate the total sales for the year.</p>
            <table border="1" cellpadding="8" cellspacing="0">
                <tr><th>Quarter</th><th>Sales (in $)</th></tr>
                <tr><td>Q1</td><td>15,000</td></tr>
                <tr><td>Q2</td><td>18,000</td></tr>
                <tr><td>Q3</td><td>20,000</td></tr>
                <tr><td>Q4</td><td>22,000</td></tr>
            </table>
        """

    HtmlViewerScreen(htmlContent = sampleHtml)
}

@Composable
fun WebViewScreen(htmlContent: String) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    // A WebViewClient keeps link taps inside this WebView rather than passing them
                    // to an external browser.
                    webViewClient = WebViewClient()
                    // With a null base URL, any relative links or resources in the HTML have no
                    // origin to resolve against.
                    loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null)
                }
            },
            modifier = Modifier.fillMaxSize()
        )
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewWebViewScreen() {
    val sampleHtml = """
            <h2>Question:</h2>
            <p>You are provided with the sales data of a company for different quarters in 2023. Using the table below, calculate the total sales for the year.</p>
            <table border="1" cellpadding="8" cellspacing="0">
                <tr><th>Quarter</th><th>Sales (in $)</th></tr>
                <tr><td>Q1</td><td>15,000</td></tr>
                <tr><td>Q2</td><td>18,000</td></tr>
                <tr><td>Q3</td><td>20,000</td></tr>
                <tr><td>Q4</td><td>22,000</td></tr>
            </table>
        """

    // Uses the same sample as the TextView preview, so the two renderings can be compared side by
    // side.
    WebViewScreen(htmlContent = sampleHtml)
}
