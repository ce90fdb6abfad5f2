/*
 * Builds the home screen: a scaffold with a top bar, a bottom area and an add button around a lazy
 * list of to-do rows read from HomeViewModel's state. Row taps and the add button both go to
 * onNavigate, deletions go to the view model, and sharing goes through a send chooser. The top
 * bar's menu icon opens a popup with a review link and a privacy policy link, each found from the
 * string annotation under the tapped character. The bottom area shows a collapsible banner ad only
 * while the remote config string "Hello" is exactly "True", followed by a notification permission
 * button. GetFirebaseRemoteConfig supplies that string as Compose state, which is updated when its
 * fetch succeeds.
 */
package com.galvolin.ui.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.remoteConfig
import com.galvolin.ads.AdConfig
import com.galvolin.ads.CollapsibleBannerAdView
import com.galvolin.data.Todo
import com.galvolin.ui.home.components.TodoItem

@Composable
fun HomeScreen(onNavigate: (Todo?) -> Unit) {
    val vm: HomeViewModel = viewModel()
    val state by vm.getState().collectAsState()
    val context = LocalContext.current

    Scaffold(
        modifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.systemBars),
        topBar = { TopBar() },
        bottomBar = { BottomButton() },
        floatingActionButton = {
            FloatingActionButton(
                onClick = { onNavigate(null) },
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
                elevation = FloatingActionButtonDefaults.elevation(
                    defaultElevation = 6.dp,
                ),
                content = HomeLambdas.addIconLambda
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { pad ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(pad),
            contentPadding = PaddingValues(vertical = 8.dp)
        ) {
            items(state.todoList) { todo ->
                TodoListItem(
                    todo = todo,
                    onNavigate = onNavigate,
                    onShare = { shareTodoItem(context, it) },
                    model = vm
                )
            }

        }
    }
}

/**
 * The shared text interpolates title and date with their string forms; a title "Trip" and date
 * "Friday" give "My Important Date: Trip - Friday".
 */
fun shareTodoItem(context: Context, todo: Todo) {
    val sendIntent: Intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, "My Important Date: ${todo.title} - ${todo.date}")
        type = "text/plain"
    }

    // The chooser makes the user pick a target app each time, and startActivity on the
    // composable's context launches it.
    val shareIntent = Intent.createChooser(sendIntent, "Share To-Do")
    context.startActivity(shareIntent)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar() {
    val context = LocalContext.current
    // remember keeps the flag across recompositions. The menu icon sets it and the popup's dismiss
    // request clears it, so the popup stays in the composition only while the flag is true.
    var showPopup by remember { mutableStateOf(false) }
    val firebaseFlag = GetFirebaseRemoteConfig()

    CenterAlignedTopAppBar(
        title = HomeLambdas.titleLambda,
        navigationIcon = {
            IconButton(onClick = { showPopup = true }, content = HomeLambdas.menuIconLambda)
            //popup on menu icon click
            if (showPopup) {
                // onDismissRequest fires on an outside tap or back press. excludeFromSystemGesture
                // keeps system gesture navigation from taking swipes over the popup's bounds.
                Popup(
                    alignment = Alignment.TopCenter,
                    onDismissRequest = { showPopup = false },
                    properties = PopupProperties(
                        excludeFromSystemGesture = true,
                    )
                ) {
                    // Apply your styles directly
                    Box(
                        modifier = Modifier
                            .width(280.dp) // Set the fixed width
                            .height(240.dp)// Set the fixed height
                            .background(
                                MaterialTheme.colorScheme.surface,
                                shape = RoundedCornerShape(16.dp)
                            ) // Apply color
                            .border(
                                width = 1.dp, // Set border width
                                color = MaterialTheme.colorScheme.outline,
                                shape = RoundedCornerShape(16.dp)
                            ) // Apply border
                            .padding(16.dp), // Add padding
                        contentAlignment = Alignment.Center // Center content
                    ) {
                        // Both links receive the context captured in TopBar and use it to start
                        // their view intents.
                        Column(
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            AddReviewText(context = context)
                            PrivacyPolicyText(context = context)
                        }
                    }
                }
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = MaterialTheme.colorScheme.surface,
            titleContentColor = MaterialTheme.colorScheme.onSurface,
            navigationIconContentColor = MaterialTheme.colorScheme.onSurface
        )
    )
}

@Composable
fun BottomButton() {
    // Each call holds its own remembered state and starts its own fetch, separate from the call in
    // TopBar.
    val firebaseFlag = GetFirebaseRemoteConfig()
    Column(
        modifier = Modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The comparison is exact and case-sensitive. Any other string hides the ad, and so does
        // the value that is active before a fetch succeeds.
        if (firebaseFlag == "True") {
            // The label embeds the result of AdConfig.isDebug() at composition time.
            CollapsibleBannerAdView(
                label = "Home Collapsible Ad (Debug: ${AdConfig.isDebug()})"
            )
        }
        // It sits below the ad in the same column, so it is part of the bottom bar whether or not
        // the ad is shown.
        NotificationPermission()
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun NotificationPermission() {
    // The remembered permission state refreshes after a request returns, so a grant recomposes
    // this and drops the button.
    val notificationPermissionState = rememberPermissionState(android.Manifest.permission.POST_NOTIFICATIONS)
    val context = LocalContext.current
    // The button appears only while the permission is missing, which needs Android 13 or later (notifications
    // need no runtime permission before it); otherwise this branch logs on every recomposition instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !notificationPermissionState.status.isGranted) {
        // launchPermissionRequest shows the system dialog, and its result flows back into
        // notificationPermissionState.
        Button(
            onClick = { notificationPermissionState.launchPermissionRequest() },
            modifier = Modifier.padding(top = 8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.secondary,
                contentColor = MaterialTheme.colorScheme.onSecondary
            ),
            content = HomeLambdas.allowNotificationsLambda
        )
    } else {
        Log.d("TAG", "Notification permission granted")
    }
}

@Composable
fun HtmlContent(context: Context) {
    // A default WebViewClient keeps link loads inside this view instead of handing them to an
    // external app.
    val webView = WebView(context).apply {
        webViewClient = WebViewClient()
        loadUrl("https://policy-host.example/blob/main/MIDPrivacyPolicy.html")
    }
    // The factory returns the instance built above, and AndroidView hosts it in the composition.
    AndroidView(factory = { webView })
}

@Composable
fun PrivacyPolicyText(context: Context) {
    // Only "policy" carries the annotation, so taps on "Open privacy " find nothing and do
    // nothing.
    val annotatedString = buildAnnotatedString {
        append("Open privacy ")

        // Add a string annotation for the clickable part
        pushStringAnnotation(tag = "policy", annotation = "https://policy-host.example/raw/main/MIDPrivacyPolicy.html")
        withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.primary)) {
            append("policy")
        }
        pop()
    }

    // onClick receives a character offset. Querying with start and end both equal to that offset
    // returns only the annotations that cover that character.
    ClickableText(
        text = annotatedString,
        style = MaterialTheme.typography.bodyMedium.copy(
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center
            ),
        onClick = { offset ->
            annotatedString.getStringAnnotations(tag = "policy", start = offset, end = offset)
                .firstOrNull()?.let { annotation ->
                    Log.d("policy URL", annotation.item)
                        // The annotation string becomes the URI of a view intent.
                        val intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse(annotation.item))
                        // Setting the package makes the intent resolve only to activities in that
                        // package.
                        intent.`package` = "com.android.chrome"
                        context.startActivity(intent)
                }
        }
    )
}

@Composable
fun AddReviewText(context: Context) {
    // The market scheme targets an installed store app. The fallback below uses an https address
    // for the same id.
    val marketLink = "market://details?id=com.galvolin"
    val annotatedString = buildAnnotatedString {
        // Only "rate & review" is annotated; the surrounding words and the stars are plain styled
        // text.
        append("We're constantly improving this app. Please ")

        // Add a string annotation for the clickable part
        pushStringAnnotation(tag = "review", annotation = marketLink)
        withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Medium)) {
            append("rate & review")
        }
        pop()

        append(" us ")

        // Add the star characters
        withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.primary)) {
            append("⭐⭐⭐⭐⭐")
        }
    }

    ClickableText(
        text = annotatedString,
        style = MaterialTheme.typography.bodyMedium.copy(
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        ),
        onClick = { offset ->
            annotatedString.getStringAnnotations(tag = "review", start = offset, end = offset)
                .firstOrNull()?.let { annotation ->
                    Log.d("review URL", annotation.item)
                    // Open the store listing, falling back to the web page
                        try {
                            // startActivity throws when no activity handles the market URI. The
                            // catch accepts any Exception and retries with the https store page.
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(annotation.item)))

                        } catch (anfe: Exception) {
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.galvolin")
                                )
                            )
                        }
                }
        }
    )
}

@Composable
fun GetFirebaseRemoteConfig() : String {
    val remoteConfig = Firebase.remoteConfig
    // This runs on every composition that calls this function, so each one starts another fetch.
    val fetchTask = remoteConfig.fetchAndActivate()
    // Starts from the value active at this moment; the fetch completes asynchronously, and the listener below
    // sets the fetched value, which as state recomposes the callers. FirebaseRemoteConfig.getInstance() is the
    // same default instance as Firebase.remoteConfig.
    var helloFlag by remember { mutableStateOf(FirebaseRemoteConfig.getInstance().getString("Hello")) }
    // Remembered so recompositions reuse one completion listener; it logs and sets the returned value.
    val listener = remember {
        // The listener runs only on a successful task, so a failed fetch leaves helloFlag
        // unchanged. Otherwise it reads the active value and writes it to the remembered state.
        OnCompleteListener{ task: com.google.android.gms.tasks.Task<Boolean> ->
            if (task.isSuccessful) {
                val fetchedHello = Firebase.remoteConfig.getString("Hello")
                helloFlag = fetchedHello
                Log.d("FirebaseRemoteConfig", "FirebaseRemoteConfig: $fetchedHello")
            }
        }
    }
    // The listener is attached to this composition's new task. On an already finished task, the
    // Tasks API runs the listener straight away.
    fetchTask.addOnCompleteListener(listener)
    // One update listener while the caller is in the composition; it is removed when the caller leaves.
    DisposableEffect(remoteConfig) {
        // The registration lets real-time config pushes call onUpdate with the set of keys that
        // changed.
        val configUpdateRegistration = remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate : ConfigUpdate) {
                Log.d("FirebaseRemoteConfig", "Updated keys: " + configUpdate.updatedKeys);
                // Only a change to "Hello" triggers activate. Its completion only logs, so
                // helloFlag gets the value the next time a fetch task's listener runs.
                if (configUpdate.updatedKeys.contains("Hello")) {
                    remoteConfig.activate().addOnCompleteListener {
                        Log.d("FirebaseRemoteConfig", "Config update works" );
                    }
                }
            }

            // The exception's code is logged together with the exception itself, and helloFlag is
            // left as it was.
            override fun onError(error : FirebaseRemoteConfigException) {
                Log.w("FirebaseRemoteConfig", "Config update error with code: " + error.code, error);
            }
        })
        // Removing the registration on dispose stops pushes from reaching a listener whose caller
        // has left the composition.
        onDispose { configUpdateRegistration.remove() }
    }

    // Reading the delegated state here makes the calling composable recompose whenever the
    // listener sets a new value.
    return helloFlag
}

@Composable
private fun TodoListItem(
    todo: Todo,
    model: HomeViewModel,
    onNavigate: (Todo?) -> Unit,
    onShare: (Todo) -> Unit
) {
    TodoItem(item = todo, onDelete = model::delete, onItemTap = onNavigate, shareItem = { onShare(todo) })
}
