package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import com.fenvivia.drupsc.viewmodels.CurrentAffairsViewModel
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.PaymentGatewayViewModel
import com.fenvivia.drupsc.viewmodels.ResourceScreenViewModel

/**
 * Hosts every main-screen route. getCoursesViewModel and paymentGatewayViewModel come from the
 * caller, so the caller sets their lifetime and every route that takes them shares one instance.
 */
@Composable
fun MainScreenNavHost(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    paymentGatewayViewModel: PaymentGatewayViewModel,
    getCoursesViewModel: GetCoursesViewModel,
    startDestination: String = "HOME"
) {
    // viewModel() here is scoped to the owner around MainScreenNavHost, not to a destination. One
    // ResourceScreenViewModel is therefore shared by HOME, RESOURCES, YOUTUBE_PLAYER_SCREEN and
    // YOUTUBE_VIDEO_LIST and survives navigation between them.
    val resourceScreenViewModel: ResourceScreenViewModel = viewModel()
    // Likewise one instance is shared by CURRENT_AFFAIR, CURRENT_AFFAIR_MONTH and
    // CURRENT_AFFAIR_DAY.
    val currentAffairsViewModel: CurrentAffairsViewModel = viewModel()

    // startDestination must exactly equal one of the route patterns below; the default "HOME"
    // matches the first. Routes that set only enter and exit transitions reuse them when popping,
    // because popEnter and popExit default to enter and exit, so going back replays the forward
    // animation.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier
    ) {
        // Home Screen
        composable(
            route = "HOME",
            enterTransition = {
                slideTransition(NavDirection.Right, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                slideTransition(NavDirection.Left, animationSpec = mediumAnimationSpec())
            }
        ) {
            // The fresh Modifier applies only to the screen; the modifier parameter is consumed by
            // NavHost.
            HomeScreen(
                modifier = Modifier,
                navController = navController,
                getCoursesViewModel = getCoursesViewModel,
                resourceScreenViewModel = resourceScreenViewModel,
            )
        }

        // Resources Screen
        composable(
            route = "RESOURCES",
            enterTransition = {
                slideTransition(NavDirection.Right, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                slideTransition(NavDirection.Left, animationSpec = mediumAnimationSpec())
            }
        ) {
            ResourceScreen(
                modifier = Modifier,
                navController = navController,
                resourceScreenViewModel = resourceScreenViewModel,
                getCoursesViewModel = getCoursesViewModel
            )
        }

        composable(
            route = "CURRENT_AFFAIR",
            enterTransition = {
                slideTransition(NavDirection.Right, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                slideTransition(NavDirection.Left, animationSpec = mediumAnimationSpec())
            }
        ) {
            CurrentAffairsScreen(
                modifier = Modifier,
                navController = navController,
                currentAffairsViewModel = currentAffairsViewModel
            )
        }

        // popEnterTransition calls fadeInTransition with its own default spec rather than
        // shortAnimationSpec, so returning to COURSES can fade at a different speed than entering.
        // With no popExit, the exit fade is reused on pop.
        composable(
            route = "COURSES",
            enterTransition = {
                fadeInTransition(animationSpec = shortAnimationSpec())
            },
            exitTransition = {
                fadeOutTransition(animationSpec = shortAnimationSpec())
            },
            popEnterTransition = {
                fadeInTransition()
            }
        ) {
            CourseScreen(
                modifier = Modifier,
                navController = navController,
                getCoursesViewModel = getCoursesViewModel
            )
        }

        // Invoice List Screen
        composable(
            route = "INVOICE_LIST",
            enterTransition = {
                scaleInTransition(initialScale = 0.9f, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                scaleOutTransition(targetScale = 1.1f, animationSpec = mediumAnimationSpec())
            }
        ) {
            InvoiceListScreen(
                modifier = Modifier,
                navController = navController,
                getCoursesViewModel = getCoursesViewModel
            )
        }

        // Download Corner
        composable(
            route = "DOWNLOAD_DEN",
            enterTransition = {
                scaleInTransition(initialScale = 0.9f, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                scaleOutTransition(targetScale = 1.1f, animationSpec = mediumAnimationSpec())
            }
        ) {
            DownloadScreen(
                modifier = Modifier.fillMaxSize(),
                navController = navController
            )
        }

        // Offline Video Player
        composable(
            route = "OFFLINE_VIDEO_PLAYER/{videoId}",
            arguments = listOf(
                navArgument("videoId") {
                    // A videoId containing "/" must be URL-encoded, or the route gains segments
                    // and does not match.
                    type = NavType.StringType
                }
            ),
            enterTransition = {
                slideTransition(NavDirection.Left, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                slideTransition(NavDirection.Right, animationSpec = mediumAnimationSpec())
            }
        ) {
            OfflineVideoPlayer(navController, modifier = Modifier.fillMaxSize())
        }

        // HOTS Test Series
        composable(
            route = "HOTS",
            enterTransition = {
                slideTransition(NavDirection.Up, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                slideTransition(NavDirection.Down, animationSpec = mediumAnimationSpec())
            }
        ) {
            HotsTestSeriesScreen(navController, modifier = Modifier.fillMaxSize())
        }

        // Profile Screen
        composable(
            route = "PROFILE",
            enterTransition = {
                fadeInTransition(animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                fadeOutTransition(animationSpec = mediumAnimationSpec())
            }
        ) {
            ProfileScreen(
                modifier = Modifier,
                navController = navController
            )
        }

        // All four transitions are set, so back navigation uses the same short fades as forward
        // navigation.
        composable(
            route = "COURSE_LIST",
            enterTransition = {
                fadeInTransition(animationSpec = shortAnimationSpec())
            },
            exitTransition = {
                fadeOutTransition(animationSpec = shortAnimationSpec())
            },
            popEnterTransition = {
                fadeInTransition(animationSpec = shortAnimationSpec())
            },
            popExitTransition = {
                fadeOutTransition(animationSpec = shortAnimationSpec())
            }
        ) {
            CourseListScreen(
                modifier = Modifier,
                navController = navController,
                getCoursesViewModel = getCoursesViewModel
            )
        }

        composable(
            route = "MY_COURSE",
            enterTransition = {
                fadeInTransition(animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                fadeOutTransition(animationSpec = mediumAnimationSpec())
            }
        ) {
            MyCourseScreen(
                modifier = Modifier,
                navController = navController,
                coursesViewModel = getCoursesViewModel
            )
        }

        // Course Detail Screen
        composable(
            route = "COURSE_DETAIL/{id}",
            arguments = listOf(
                navArgument("id") {
                    // With IntType, a route like "COURSE_DETAIL/abc", or one with no id, matches
                    // nothing and navigate throws IllegalArgumentException. The id stays in this
                    // entry's arguments rather than being passed to the screen.
                    type = NavType.IntType
                }
            ),
            enterTransition = {
                fadeInTransition(animationSpec = longAnimationSpec())
            },
            exitTransition = {
                fadeOutTransition(animationSpec = longAnimationSpec())
            }
        ) {
            CourseDetailScreen(
                modifier = Modifier,
                navHostController = navController,
                getCoursesViewModel = getCoursesViewModel
            )
        }

        // Buy Course Screen - No animations for payment flow
        composable(
            route = "BUY_COURSE/{id}",
            arguments = listOf(
                navArgument("id") {
                    type = NavType.IntType
                }
            )
        ) {
            BuyCourseScreen(
                modifier = Modifier,
                navController = navController,
                getCoursesViewModel = getCoursesViewModel,
                paymentGatewayViewModel = paymentGatewayViewModel
            )
        }

        // Progress Screen
        composable(
            route = "PROGRESS/{id}",
            arguments = listOf(
                navArgument("id") {
                    type = NavType.IntType
                }
            ),
            enterTransition = {
                slideTransition(NavDirection.Right, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                slideTransition(NavDirection.Left, animationSpec = mediumAnimationSpec())
            }
        ) {
            ProgressScreen(
                modifier = Modifier,
                navController = navController,
                getCoursesViewModel = getCoursesViewModel
            )
        }

        composable(
            route = "ADDRESS/{id}",
            arguments = listOf(
                navArgument("id") {
                    type = NavType.IntType
                }
            ),
            enterTransition = {
                slideTransition(NavDirection.Right, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                slideTransition(NavDirection.Left, animationSpec = mediumAnimationSpec())
            }
        ) {
            AddressScreen(
                modifier = Modifier,
                navController = navController,
                getCoursesViewModel = getCoursesViewModel
            )
        }

        // Daily Activity
        composable(
            route = "DAILY_ACTIVITY/{id}",
            arguments = listOf(
                navArgument("id") {
                    type = NavType.IntType
                }
            ),
            enterTransition = {
                slideTransition(NavDirection.Up, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                slideTransition(NavDirection.Down, animationSpec = mediumAnimationSpec())
            }
        ) {
            DailyActivityScreen(
                modifier = Modifier,
                navController = navController
            )
        }

        // Doubt Corner
        composable(
            route = "DOUBT_CORNER/{id}",
            arguments = listOf(
                navArgument("id") {
                    type = NavType.IntType
                }
            ),
            enterTransition = {
                slideTransition(NavDirection.Up, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                slideTransition(NavDirection.Down, animationSpec = mediumAnimationSpec())
            }
        ) {
            DoubtCornerScreen(
                modifier = Modifier,
                navController = navController
            )
        }

        // Doubt Session
        composable(
            route = "DOUBT_SESSION/{id}",
            arguments = listOf(
                navArgument("id") {
                    type = NavType.IntType
                }
            ),
            enterTransition = {
                slideTransition(NavDirection.Left, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                slideTransition(NavDirection.Right, animationSpec = mediumAnimationSpec())
            }
        ) {
            DoubtSessionScreen(
                modifier = Modifier,
                navController = navController
            )
        }

        // Notification
        composable(
            route = "NOTIFICATION",
            enterTransition = {
                fadeInTransition(animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                fadeOutTransition(animationSpec = mediumAnimationSpec())
            }
        ) {
            NotificationsScreen(
                modifier = Modifier,
                navController = navController,
                getCoursesViewModel = getCoursesViewModel
            )
        }

        composable(
            route = "MODULE/{id}",
            arguments = listOf(
                navArgument("id") {
                    type = NavType.IntType
                }
            ),
            enterTransition = {
                slideTransition(NavDirection.Left, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                slideTransition(NavDirection.Right, animationSpec = mediumAnimationSpec())
            }
        ) {
            ModuleScreen(
                modifier = Modifier,
                navController = navController,
                getCoursesViewModel = getCoursesViewModel
            )
        }

        // Study Material Screen
        composable(
            route = "STUDY_MATERIAL/{id}",
            arguments = listOf(
                navArgument("id") {
                    type = NavType.IntType
                }
            ),
            enterTransition = {
                slideTransition(NavDirection.Up, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                slideTransition(NavDirection.Down, animationSpec = mediumAnimationSpec())
            }
        ) {
            StudyMaterialScreen(
                modifier = Modifier,
                navController = navController,
                getCoursesViewModel = getCoursesViewModel
            )
        }

        composable(
            route = "STUDY_MATERIAL_LIST/{id}",
            arguments = listOf(
                navArgument("id") {
                    type = NavType.IntType
                }
            ),
            enterTransition = {
                slideTransition(NavDirection.Up, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                slideTransition(NavDirection.Down, animationSpec = mediumAnimationSpec())
            }
        ) {
            StudyMaterialList(
                modifier = Modifier,
                navController = navController,
                getCoursesViewModel = getCoursesViewModel
            )
        }

        // This shares the STUDY_MATERIAL prefix with STUDY_MATERIAL/{id} and is told apart only by
        // segment count. Both values must be URL-encoded by the caller: a pdfUrl with raw "/" adds
        // segments and no longer matches. Arguments match by name, so their order in the list does
        // not matter. On pop the screen scales in from 1.2, while a forward entry grows from 0.8.
        composable(
            route = "STUDY_MATERIAL/{title}/{pdfUrl}",
            arguments = listOf(
                navArgument("pdfUrl") {
                    type = NavType.StringType
                },
                navArgument("title") {
                    type = NavType.StringType
                }
            ),
            enterTransition = {
                scaleInTransition(initialScale = 0.8f, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                scaleOutTransition(targetScale = 0.8f, animationSpec = mediumAnimationSpec())
            },
            popEnterTransition = {
                scaleInTransition(initialScale = 1.2f, animationSpec = mediumAnimationSpec())
            }
        ) {
            StudyMaterialPdfViewScreen(
                modifier = Modifier,
                navController = navController
            )
        }

        // Video List Screen
        composable(
            route = "VIDEO_LIST/{id}",
            arguments = listOf(
                navArgument("id") {
                    type = NavType.IntType
                }
            ),
            enterTransition = {
                slideTransition(NavDirection.Right, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                slideTransition(NavDirection.Left, animationSpec = mediumAnimationSpec())
            }
        ) {
            VideoListScreen(
                modifier = Modifier,
                navController = navController,
                viewModel = getCoursesViewModel
            )
        }

        // Video Player Screen
        composable(
            route = "VIDEO_PLAYER",
            enterTransition = {
                fadeInTransition(animationSpec = shortAnimationSpec())
            },
            exitTransition = {
                fadeOutTransition(animationSpec = shortAnimationSpec())
            }
        ) {
            VideoPlayerScreen(
                modifier = Modifier,
                navController = navController,
                viewModel = getCoursesViewModel
            )
        }

        // Profile Details Screen
        composable(
            route = "PROFILE_DETAILS",
            enterTransition = {
                slideTransition(NavDirection.Right, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                slideTransition(NavDirection.Left, animationSpec = mediumAnimationSpec())
            }
        ) {
            ProfileDetailScreen(
                modifier = Modifier,
                navController = navController
            )
        }

        // Help Center Screen
        composable(
            route = "HELP_CENTER",
            enterTransition = {
                slideTransition(NavDirection.Right, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                slideTransition(NavDirection.Left, animationSpec = mediumAnimationSpec())
            }
        ) {
            HelpCenterScreen(
                navController = navController
            )
        }

        // FAQ Screen
        composable(
            route = "FAQ/{title}/{description}",
            arguments = listOf(
                navArgument("title") {
                    // title and description are path segments, so text containing "/", "?" or "#"
                    // must be URL-encoded before navigating.
                    type = NavType.StringType
                },
                navArgument("description") {
                    type = NavType.StringType
                }
            ),
            enterTransition = {
                scaleInTransition(initialScale = 0.9f, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                scaleOutTransition(targetScale = 0.9f, animationSpec = mediumAnimationSpec())
            }
        ) {
            FaqScreen(
                navController = navController,
                modifier = Modifier
            )
        }

        // Feature Screen
        composable(
            route = "FEATURE/{id}",
            arguments = listOf(
                navArgument("id") {
                    type = NavType.IntType
                }
            ),
        ) {
            // No transitions are given, so the NavHost defaults apply here as well.
            FeatureScreen(
                modifier = Modifier,
                navController = navController,
                getCoursesViewModel = getCoursesViewModel
            )
        }

        // Sub-screens with FadeIn animations
        composable(
            route = "CURRENT_AFFAIR_MONTH",
            enterTransition = {
                fadeInTransition(animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                fadeOutTransition(animationSpec = mediumAnimationSpec())
            },
            popEnterTransition = {
                fadeInTransition()
            }
        ) {
            CurrentAffairsMonth(
                modifier = Modifier,
                currentAffairsViewModel = currentAffairsViewModel
            )
        }

        // On pop the scale-in uses scaleInTransition's default spec, not mediumAnimationSpec.
        composable(
            route = "YOUTUBE_PLAYER_SCREEN",
            enterTransition = {
                scaleInTransition(initialScale = 0.9f, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                scaleOutTransition(targetScale = 0.9f, animationSpec = mediumAnimationSpec())
            },
            popEnterTransition = {
                scaleInTransition(initialScale = 0.9f)
            }
        ) {
            YouTubePlayerAndPdfViewerScreen(
                modifier = Modifier,
                navController = navController,
                resourceScreenViewModel = resourceScreenViewModel
            )
        }
        composable(
            route = "LEGAL_INFO",
            enterTransition = {
                slideTransition(NavDirection.Right, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                slideTransition(NavDirection.Left, animationSpec = mediumAnimationSpec())
            }
        ) {
            LegalInfoScreen(
                modifier = Modifier,
                navController = navController
            )
        }

        composable(
            route = "LEGAL_INFO_DETAIL/{title}/{index}",
            arguments = listOf(
                navArgument("title") {
                    // title must be URL-encoded like the other string path arguments. index is
                    // IntType, so a non-numeric value does not match.
                    type = NavType.StringType
                },
                navArgument("index") {
                    type = NavType.IntType
                }
            ),
            enterTransition = {
                slideTransition(NavDirection.Up, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                slideTransition(NavDirection.Down, animationSpec = mediumAnimationSpec())
            }
        ) {
            LegalInfoDetailScreen(
                modifier = Modifier,
                navController = navController
            )
        }

        // YouTube Video List
        composable(
            route = "YOUTUBE_VIDEO_LIST/{id}",
            arguments = listOf(
                navArgument("id") {
                    type = NavType.IntType
                }
            ),
            enterTransition = {
                slideTransition(NavDirection.Right, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                slideTransition(NavDirection.Left, animationSpec = mediumAnimationSpec())
            }
        ) {
            YouTubeVideoList(
                modifier = Modifier,
                resourceScreenViewModel = resourceScreenViewModel,
                navController = navController
            )
        }

        // Payment Verification
        composable(
            route = "PAYMENT_VERIFICATION"
        ) {
            // No transitions are given, so the NavHost's default enter and exit transitions apply.
            PaymentVerificationScreen(
                modifier = Modifier,
                navController = navController,
                coursesViewModel = getCoursesViewModel,
                paymentGatewayViewModel = paymentGatewayViewModel
            )
        }

        composable(
            route = "NOTES",
            enterTransition = {
                fadeInTransition()
            },
            exitTransition = {
                fadeOutTransition()
            }
        ) {
            NotesScreen(
                navController = navController,
                coursesViewModel = getCoursesViewModel
            )
        }

        composable(
            route = "CURRENT_AFFAIR_DAY",
            enterTransition = {
                fadeInTransition(animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                fadeOutTransition(animationSpec = mediumAnimationSpec())
            }
        ) {
            DailyCurrentAffairsScreen(
                modifier = Modifier,
                viewModel = currentAffairsViewModel,
                navController = navController
            )
        }

        // Navigating to "DAILY_CA_QUIZ_FLOW" opens DAILY_CA_QUESTION and places the graph's own
        // entry beneath it. That entry lives until the whole flow is popped.
        navigation(
            startDestination = "DAILY_CA_QUESTION",
            route = "DAILY_CA_QUIZ_FLOW"
        ) {
            // --- Quiz Question Screen ---
            composable(route = "DAILY_CA_QUESTION") {
                // While DAILY_CA_QUESTION is shown, its enclosing graph entry is always on the
                // back stack, so this lookup does not throw here. Results are written to the graph
                // entry rather than the question's own entry so that they outlast the question
                // screen.
                val parentEntry = remember(it) {
                    navController.getBackStackEntry("DAILY_CA_QUIZ_FLOW")
                }
                // Results are stored as strings. Score and total go through toString, the time is
                // truncated to whole seconds (95.7 s is stored as "95"), and quizData becomes JSON
                // text, since SavedStateHandle only persists Bundle-compatible values. Each
                // completion overwrites the previous values under the same keys.
                DailyQuizScreen(
                    navController = navController,
                    onQuizCompleted = { score, total, totalTimeSpent, userAnswers, quizData ->
                        val score = score.toString()
                        val total = total.toString()
                        val timeTaken = totalTimeSpent.inWholeSeconds.toString()
                        val quizDataJson = Json.encodeToString(quizData)

                        parentEntry.savedStateHandle[KEY_QUIZ_SCORE] = score
                        parentEntry.savedStateHandle[KEY_QUIZ_TOTAL] = total
                        parentEntry.savedStateHandle[KEY_TIME_TAKEN] = timeTaken
                        parentEntry.savedStateHandle[KEY_USER_ANSWERS] = userAnswers
                        parentEntry.savedStateHandle[KEY_FULL_QUIZ_DATA] = quizDataJson
                    },
                    on = { /* No action needed here */ }
                )
            }
        }

        // This entry anchors the mock test flow; popping MOCK_TEST_LIST ends the scope every
        // following mock test screen looks up.
        composable(
            route = "MOCK_TEST_LIST",
            enterTransition = { slideTransition(NavDirection.Right) },
            exitTransition = { slideTransition(NavDirection.Left) }
        ) {
            MockTestListScreen(
                navController = navController,
                getCoursesViewModel = getCoursesViewModel
            )
        }


        composable(
            route = "MOCK_TEST_INSTRUCTION/{testId}",
            arguments = listOf(
                navArgument("testId") { type = NavType.IntType }
            ),
            enterTransition = { slideTransition(NavDirection.Right) },
            exitTransition = { slideTransition(NavDirection.Left) }
        ) {

            // getBackStackEntry throws IllegalArgumentException when no "MOCK_TEST_LIST" entry is
            // on the back stack. This screen and the mock test screens below can therefore only be
            // opened after MOCK_TEST_LIST, and any popUpTo that removes that entry must remove
            // them too. Keying remember on the current entry runs the lookup once per entry, so a
            // recomposition during the exit animation, when MOCK_TEST_LIST may already be gone,
            // does not repeat it and throw.
            val parentEntry = remember(it) {
                navController.getBackStackEntry("MOCK_TEST_LIST")
            }


            // Every mock test screen from here to REVIEW_MODE_RESULT receives this same
            // MOCK_TEST_LIST entry. Anything scoped to it is shared across them and lasts until
            // MOCK_TEST_LIST is popped, not just until this screen is left.
            MockTestInstructionScreen(
                navController = navController,
                attemptViewModel = parentEntry
            )
        }

        composable(
            route = "MOCK_TEST",
            enterTransition = { slideTransition(NavDirection.Right) },
            exitTransition = { slideTransition(NavDirection.Left) }
        ) {

            // Same MOCK_TEST_LIST lookup and the same precondition as the instruction screen.
            val parentEntry = remember(it) {
                navController.getBackStackEntry("MOCK_TEST_LIST")
            }


            MockTestScreen(
                navController = navController,
                attemptViewModel = parentEntry
            )
        }

        composable(
            route = "OMR_SHEET_INSTRUCTIONS/{testId}",
            arguments = listOf(
                navArgument("testId") { type = NavType.IntType }
            ),
            enterTransition = { slideTransition(NavDirection.Right) },
            exitTransition = { slideTransition(NavDirection.Left) }
        ) {

            // Same MOCK_TEST_LIST lookup; the testId in this route is not passed on and stays in
            // this entry's arguments.
            val parentEntry = remember(it) {
                navController.getBackStackEntry("MOCK_TEST_LIST")
            }

            OmrSheetInstructionsScreen(
                navController = navController,
                attemptViewModel = parentEntry
            )
        }

        composable(
            route = "OMR_SHEET",
            enterTransition = { slideTransition(NavDirection.Right) },
            exitTransition = { slideTransition(NavDirection.Left) }
        ) {

            // Same MOCK_TEST_LIST lookup and precondition as the other mock test screens.
            val parentEntry = remember(it) {
                navController.getBackStackEntry("MOCK_TEST_LIST")
            }

            OmrSheetScreen(
                navController = navController,
                attemptViewModel = parentEntry
            )
        }

        composable(
            route = "MOCK_TEST_RESULT",
            enterTransition = { slideTransition(NavDirection.Right) },
            exitTransition = { slideTransition(NavDirection.Left) }
        ) {

            // Same MOCK_TEST_LIST lookup, so the result screen shares its scope with the test it
            // follows.
            val parentEntry = remember(it) {
                navController.getBackStackEntry("MOCK_TEST_LIST")
            }


            // onReviewClick pushes REVIEW_MODE without popping, so MOCK_TEST_RESULT stays beneath
            // it.
            MockTestResultScreen(
                navController = navController,
                attemptViewModel = parentEntry,
                onReviewClick = {
                    navController.navigate("REVIEW_MODE")
                }
            )
        }

        composable(
            route = "REVIEW_MODE",
            enterTransition = { slideTransition(NavDirection.Right) },
            exitTransition = { slideTransition(NavDirection.Left) }
        ) {


            // Same MOCK_TEST_LIST lookup; the review reaches the same entry the test screens used.
            val parentEntry = remember(it) {
                navController.getBackStackEntry("MOCK_TEST_LIST")
            }


            ReviewModeScreen(
                navController = navController,
                attemptViewModel = parentEntry,
                onReviewComplete = {
                    navController.navigate("REVIEW_MODE_RESULT") {
                        // Removing REVIEW_MODE before pushing the result means back from
                        // REVIEW_MODE_RESULT goes to whatever was under REVIEW_MODE, which is
                        // MOCK_TEST_RESULT when reached through onReviewClick, and not into review
                        // again.
                        popUpTo("REVIEW_MODE") { inclusive = true }
                    }
                }
            )
        }

        // Review Mode Result
        composable(
            route = "REVIEW_MODE_RESULT",
            enterTransition = { slideTransition(NavDirection.Right) },
            exitTransition = { slideTransition(NavDirection.Left) }
        ) {

            // Same MOCK_TEST_LIST lookup and precondition as the other mock test screens.
            val parentEntry = remember(it) {
                navController.getBackStackEntry("MOCK_TEST_LIST")
            }

            ReviewModeResultScreen(
                navController = navController,
                attemptViewModel = parentEntry
            )
        }

        composable(
            route = "PREVIOUS_MOCK_TEST_RESULT/{attemptId}",
            arguments = listOf(
                navArgument("attemptId") { type = NavType.IntType }
            ),
            enterTransition = { slideTransition(NavDirection.Right) },
            exitTransition = { slideTransition(NavDirection.Left) }
        ) {
            // Unlike the other mock test screens, this one takes no MOCK_TEST_LIST entry, so it
            // can be opened without that entry on the back stack; attemptId stays in this entry's
            // arguments.
            PreviousMockTestResultScreen(
                navController = navController
            )
        }
    }
}
