/*
 * Builds a full-size WebView that hosts a live-stream chat widget. invoke sets up the WebView,
 * attaches LiveStreamWebViewClient, and then loads an inline HTML page whose base URL is the chat
 * provider's static host. The page pulls in the provider's stylesheet and script and overrides
 * them with CSS variables for a white, gray and yellow theme. It then starts the chat in the #app
 * element, using the user's name from AppSession and the room ID held by the LiveStreamPlayerState
 * passed in. One second after the page's script runs, a timer applies the footer layout again as
 * inline styles.
 */
package com.fenvivia.drupsc.components

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView

import com.fenvivia.drupsc.screens.state.LiveStreamPlayerState
import com.fenvivia.drupsc.utils.AppSession

import org.json.JSONObject

/**
 * The lint warning about JavaScript is suppressed because javaScriptEnabled is set below; without
 * JavaScript the chat script would not run and #app would stay empty.
 */
@SuppressLint("SetJavaScriptEnabled")
internal class LiveStreamWebViewFactory(
    private val liveStreamState: LiveStreamPlayerState
) : (Context) -> WebView {

    /**
     * Every call creates a new WebView and writes the current user name and chatRoomId into the
     * HTML as literals. Later changes to liveStreamState therefore never reach a page that has
     * already loaded.
     */
    override fun invoke(context: Context): WebView {
        // apply configures the new WebView and returns it, so the settings and client are in place
        // before the load starts. The https base URL makes the page's origin the provider's static
        // host.
        return WebView(context).apply {
            // MATCH_PARENT in both directions makes the WebView fill whatever container it is
            // added to.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Both the external chat script and the inline script need this, including the
            // setTimeout layout step. If the footer is not rendered within 1000 ms, that step
            // finds nothing and only the stylesheet rules apply.
            settings.javaScriptEnabled = true
            // Makes localStorage and sessionStorage available to the page's scripts; with it off,
            // scripts that use those APIs would fail.
            settings.domStorageEnabled = true
            settings.allowContentAccess = false
            settings.allowFileAccess = false

            // The base URL and every resource in the page are https, so a plain-http subresource,
            // even one the chat script requests later, is refused rather than loaded.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            // Enables the Web SQL database storage API for the page's scripts.
            settings.databaseEnabled = true

            // Lets the WebView reuse cached copies of the provider's CSS and script when their
            // HTTP cache headers allow it, and fetch from the network otherwise.
            settings.cacheMode = WebSettings.LOAD_DEFAULT

            // Set before loading, so this client's onPageFinished fires for the chat page and can
            // enable debugging in debuggable builds.
            webViewClient = LiveStreamWebViewClient()

            // May be null, in which case the script receives the fallback name User. The name and
            // chatRoomId.toString() both pass through JSONObject.quote, so a name such as A"B
            // becomes the literal "A\"B".
            val userName = AppSession.getString("user_name")

            // Values are emitted as escaped JS string literals so they cannot break out of the script
            loadDataWithBaseURL(
                "https://static.tpstreams.com",
                """
                            <!DOCTYPE html>
                            <html lang="en" style="height: 100%">
                            <head>
                                <meta charset="UTF-8">
                                <meta name="viewport" content="width=device-width, initial-scale=1">

                                <!-- External CSS -->
                                <link rel="stylesheet" href="https://static.tpstreams.com/static/css/live_chat_v1.css">

                                <!-- Internal CSS -->
                                <style>
                                    /*  Theme Customization */
                                    :root {
                                        --background-color: #FFFFFF; /* Main background - White */
                                        --text-color: #333333; /* Default text color - Dark Gray */
                                        --chat-bg-color: #F5F5F5; /* Light Gray */
                                        --sent-message-text: #333333; /* Sent message text - Dark Gray */
                                        --input-bg: #FFFFFF; /* Input fields - White */
                                        --input-text: #333333; /* Input text - Dark Gray */
                                        --button-bg: #FFC107; /* Button background - Yellow */
                                        --button-text: #000000; /* Button text - Black */
                                        --button-hover-bg: #FFB300; /* Button hover - Darker Yellow */
                                    }

                                    /*  Global Styles */
                                    body {
                                        background-color: var(--background-color);
                                        color: var(--text-color);
                                    }

                                    /*  Typography */
                                    .text-center, 
                                    .text-right, 
                                    .text-lg, 
                                    .text-sm, 
                                    .text-xs, 
                                    .font-medium, 
                                    .font-semibold {
                                        color: var(--text-color);
                                    }

                                    /*  Chat Message Styling */
                                    .messages {
                                        background-color: var(--chat-bg-color);
                                        color: var(--sent-message-text);
                                    }

                                    /* Input Fields */
                                    input, textarea {
                                        background-color: var(--input-bg);
                                        color: var(--input-text);
                                        border: 1px solid #CCCCCC;
                                        padding: 5px;
                                    }

                                    /* Send Button */
                                    button,
                                    .tp-chat-send-btn {
                                        background-color: var(--button-bg) !important;
                                        color: var(--button-text) !important;
                                    }

                                    /*  Send Button Hover */
                                    button:hover,
                                    .tp-chat-send-btn:hover {
                                        background-color: var(--button-hover-bg) !important;
                                    }
                                    
                                    /* Custom Chat Layout - Moving textarea above and next to send button */
                                    .tp-chat-footer {
                                        display: flex;
                                        flex-direction: row;
                                        align-items: center;
                                        padding: 8px;
                                    }
                                    
                                    .tp-chat-input-container {
                                        flex: 1;
                                        margin-right: 8px;
                                    }
                                    
                                    .tp-chat-input {
                                        width: 100%;
                                        resize: none;
                                        height: 40px;
                                        border-radius: 4px;
                                    }
                                    
                                    .tp-chat-send-btn {
                                        height: 40px;
                                        border-radius: 4px;
                                        min-width: 60px;
                                    }
                                </style>

                                <!-- External JavaScript -->
                                <script src="https://static.tpstreams.com/static/js/live_chat_v1.umd.cjs"></script>
                            </head>
                            <body>
                                <div id="app"></div>

                                <script>
                                    // Configure the chat with real room ID from response
                                    const config = {
                                        username: ${JSONObject.quote(userName ?: "User")},
                                        roomId: ${JSONObject.quote(liveStreamState.chatRoomId.toString())},
                                    };

                                    TPStreamsChat.load(document.querySelector("#app"), config);
                                    
                                    // Custom modification for chat layout after it's loaded
                                    setTimeout(() => {
                                        // Move input field and send button
                                        const chatFooter = document.querySelector('.tp-chat-footer');
                                        if (chatFooter) {
                                            chatFooter.style.display = 'flex';
                                            chatFooter.style.flexDirection = 'row';
                                            chatFooter.style.alignItems = 'center';
                                            chatFooter.style.padding = '8px';
                                            
                                            const inputContainer = chatFooter.querySelector('.tp-chat-input-container');
                                            if (inputContainer) {
                                                inputContainer.style.flex = '1';
                                                inputContainer.style.marginRight = '8px';
                                            }
                                            
                                            const inputField = chatFooter.querySelector('.tp-chat-input');
                                            if (inputField) {
                                                inputField.style.width = '100%';
                                                inputField.style.height = '40px';
                                                inputField.style.borderRadius = '4px';
                                            }
                                            
                                            const sendButton = chatFooter.querySelector('.tp-chat-send-btn');
                                            if (sendButton) {
                                                sendButton.style.height = '40px';
                                                sendButton.style.borderRadius = '4px';
                                                sendButton.style.minWidth = '60px';
                                            }
                                        }
                                    }, 1000);
                                </script>
                            </body>
                            </html>
                            """.trimIndent(),
                "text/html", "utf-8", null
            )
        }
    }
}
