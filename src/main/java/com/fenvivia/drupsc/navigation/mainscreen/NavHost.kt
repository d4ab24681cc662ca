/*
 * Builds the main screen's navigation graph. Each route string is mapped to a screen composable,
 * its enter and exit animations, and typed path arguments, which are parsed from the route and
 * handed to the screen, mostly as text. Two view models come from the caller and two more are
 * created at host level, and every destination that receives one of these four gets the same
 * instance; this is how screens without route arguments, such as the video and payment screens,
 * get their data. Other screens make view models scoped to their own back stack entry, except the
 * mock test flow, which borrows the MOCK_TEST_LIST entry's scope. A nested graph holds the daily
 * current affairs quiz.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.foundation.ExperimentalFoundationApi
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

import com.fenvivia.drupsc.navigation.NavDirection
import com.fenvivia.drupsc.navigation.fadeInTransition
import com.fenvivia.drupsc.navigation.fadeOutTransition
import com.fenvivia.drupsc.navigation.longAnimationSpec
import com.fenvivia.drupsc.navigation.mediumAnimationSpec
import com.fenvivia.drupsc.navigation.scaleInTransition
import com.fenvivia.drupsc.navigation.scaleOutTransition
import com.fenvivia.drupsc.navigation.shortAnimationSpec
import com.fenvivia.drupsc.navigation.slideTransition
import com.fenvivia.drupsc.screens.compact.ca_section.CurrentAffairPdfScreen
import com.fenvivia.drupsc.screens.compact.coursesection.AddressScreen
import com.fenvivia.drupsc.screens.compact.coursesection.BuyCourseScreen
import com.fenvivia.drupsc.screens.compact.coursesection.CourseDetailScreen
import com.fenvivia.drupsc.screens.compact.coursesection.FeatureScreen
import com.fenvivia.drupsc.screens.compact.coursesection.ModuleScreen
import com.fenvivia.drupsc.screens.compact.coursesection.MyCourseScreen
import com.fenvivia.drupsc.screens.compact.coursesection.NotesScreen
import com.fenvivia.drupsc.screens.compact.coursesection.PaymentVerificationScreen
import com.fenvivia.drupsc.screens.compact.coursesection.PdfViewerScreen
import com.fenvivia.drupsc.screens.compact.coursesection.StudyMaterialListScreen
import com.fenvivia.drupsc.screens.compact.coursesection.StudyMaterialScreen
import com.fenvivia.drupsc.screens.compact.coursesection.daily_activity.DailyActivityScreen
import com.fenvivia.drupsc.screens.compact.coursesection.doubt_corner.DoubtSessionScreen
import com.fenvivia.drupsc.screens.compact.coursesection.doubt_corner.DoubtShowcaseScreen
import com.fenvivia.drupsc.screens.compact.freeresources.YouTubePlayerScreen
import com.fenvivia.drupsc.screens.compact.freeresources.YoutubeVideoList
import com.fenvivia.drupsc.screens.compact.mainsection.CoursesScreen
import com.fenvivia.drupsc.screens.compact.mainsection.HotsScreen
import com.fenvivia.drupsc.screens.compact.mainsection.ResourcesScreen
import com.fenvivia.drupsc.screens.compact.offline.DownloadDenScreen
import com.fenvivia.drupsc.screens.compact.offline.OfflineHLSPlayerScreen
import com.fenvivia.drupsc.screens.compact.profilesection.FaqScreen
import com.fenvivia.drupsc.screens.compact.profilesection.HelpCenterScreen
import com.fenvivia.drupsc.screens.compact.profilesection.LegalInfoDetailScreen
import com.fenvivia.drupsc.screens.compact.profilesection.LegalInfoScreen
import com.fenvivia.drupsc.screens.compact.profilesection.MyPurchaseScreen
import com.fenvivia.drupsc.screens.compact.testify.mock_test.FinalScoreScreen
import com.fenvivia.drupsc.screens.compact.testify.mock_test.InstructionScreen
import com.fenvivia.drupsc.screens.compact.testify.mock_test.MockTestScreen
import com.fenvivia.drupsc.screens.compact.testify.mock_test.TestScreen
import com.fenvivia.drupsc.screens.compact.testify.mock_test.review_mode.MockTestQuestionScreen
import com.fenvivia.drupsc.screens.coursesection.NotificationScreen
import com.fenvivia.drupsc.screens.coursesection.ProgressScreen
import com.fenvivia.drupsc.viewmodels.CurrentAffairsViewModel
import com.fenvivia.drupsc.viewmodels.DownloadsLibraryViewModel
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.PaymentGatewayViewModel
import com.fenvivia.drupsc.viewmodels.ResourceScreenViewModel

/**
 * startDestination must be one of the route strings registered below, and it defaults to "HOME".
 * Callers navigate with strings that fill these patterns, such as
 * navController.navigate("COURSE_DETAIL/42"). A string that matches no pattern makes navigate
 * throw IllegalArgumentException instead of opening anything.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MainScreenNavHost(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    paymentGatewayViewModel: PaymentGatewayViewModel,
    getCoursesViewModel: GetCoursesViewModel,
    startDestination: String = "HOME"
) {
    // Called here, outside any destination, viewModel() is scoped to the owner that hosts
    // MainScreenNavHost rather than to a back stack entry. HOME, RESOURCES, YOUTUBE_PLAYER_SCREEN
    // and YOUTUBE_VIDEO_LIST therefore all receive this one instance, and it survives their
    // entries being popped.
    val resourceScreenViewModel: ResourceScreenViewModel = viewModel()
    // This has the same host-level scope. CURRENT_AFFAIR, CURRENT_AFFAIR_MONTH and
    // CURRENT_AFFAIR_DAY all get this instance, so what one of them stores in it is there for the
    // others.
    val currentAffairsViewModel: CurrentAffairsViewModel = viewModel()

    // A "{name}" segment in a route becomes an argument, parsed by the NavType declared for it. A
    // destination that passes no transition lambdas uses this NavHost's defaults, since none are
    // set here. Where popEnterTransition or popExitTransition is left out, the destination reuses
    // its enterTransition or exitTransition for back navigation.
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
            // HomeScreenContent's result is invoked with the back stack entry inside with(), so
            // the destination's animated content scope is still an outer receiver while it runs.
            with(HomeScreenContent(navController, getCoursesViewModel, resourceScreenViewModel)) { invoke(it) }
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
            // This gets the same resourceScreenViewModel and getCoursesViewModel instances that
            // HOME uses, not new ones.
            ResourcesScreen(navController, resourceScreenViewModel, getCoursesViewModel)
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
            // The helper's result is called with this destination's AnimatedContentScope as
            // receiver and the back stack entry as its argument.
            CurrentAffairComposable(navController, currentAffairsViewModel)(this, it)
        }

        // Only popEnterTransition is overridden, and it calls fadeInTransition with that helper's
        // own default spec instead of shortAnimationSpec. Coming back to COURSES may therefore
        // fade at a different speed than arriving. popExit reuses the short fade-out.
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
            CoursesScreen(navController, getCoursesViewModel)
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
            // The purchase list works from the caller's getCoursesViewModel instead of a view
            // model of its own.
            MyPurchaseScreen(navController, getCoursesViewModel)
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
            // viewModel(factory = ...) is scoped to the DOWNLOAD_DEN entry. The Factory builds a
            // new instance each time this destination is pushed, and that instance is cleared when
            // the entry is popped.
            DownloadDenScreen(navController, viewModel(factory = DownloadsLibraryViewModel.Factory))
        }

        // Offline Video Player
        composable(
            route = "OFFLINE_VIDEO_PLAYER/{videoId}",
            arguments = listOf(
                navArgument("videoId") {
                    // The download's numeric id; anything else matches no route.
                    type = NavType.LongType
                }
            ),
            enterTransition = {
                slideTransition(NavDirection.Left, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                slideTransition(NavDirection.Right, animationSpec = mediumAnimationSpec())
            }
        ) {
            // getLong is reached only when arguments is non-null, and a matched route always
            // carries the parsed videoId. The 0L fallback therefore covers only a null bundle. For
            // example, "OFFLINE_VIDEO_PLAYER/17" gives the screen 17L.
            OfflineHLSPlayerScreen(navController, it.arguments?.getLong("videoId") ?: 0L)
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
            // HotsScreen receives only navController from this graph.
            HotsScreen(navController)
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
            // This uses the same with() form as HOME, and ProfileScreenContent is built from
            // navController alone.
            with(ProfileScreenContent(navController)) { invoke(it) }
        }

        // COURSE_LIST is the one destination here that sets all four transitions, each a short
        // fade, so forward and back navigation look the same.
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
            with(CourseListContent(navController, getCoursesViewModel)) { invoke(it) }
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
            MyCourseScreen(navController, getCoursesViewModel)
        }

        // Course Detail Screen
        composable(
            route = "COURSE_DETAIL/{id}",
            arguments = listOf(
                navArgument("id") {
                    // With IntType, a route like "COURSE_DETAIL/abc", or one with no id, matches
                    // nothing and navigate throws IllegalArgumentException.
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
            // getInt reads the parsed Int and toString turns it back into text, so
            // "COURSE_DETAIL/42" reaches the screen as "42". Because of the safe call, a null
            // bundle would pass the string "null" rather than crash.
            CourseDetailScreen(navController, getCoursesViewModel, it.arguments?.getInt("id").toString())
        }

        // Buy Course Screen - No animations for payment flow
        composable(
            route = "BUY_COURSE/{id}",
            arguments = listOf(
                navArgument("id") {
                    // The same IntType rule as COURSE_DETAIL applies: a non-numeric id makes
                    // navigate throw instead of opening the purchase screen.
                    type = NavType.IntType
                }
            )
        ) {
            // paymentGatewayViewModel is the caller's instance, and PAYMENT_VERIFICATION gets the
            // same one, so both screens work on one object.
            BuyCourseScreen(navController, getCoursesViewModel, paymentGatewayViewModel, it.arguments?.getInt("id").toString())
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
            // Both viewModel() calls take their types from ProgressScreen's parameters and are
            // scoped to this PROGRESS entry. Each pushed PROGRESS/{id} gets fresh instances, while
            // getCoursesViewModel stays shared.
            ProgressScreen(navController, getCoursesViewModel, it.arguments?.getInt("id").toString(), viewModel(), viewModel())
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
            // courseId is passed by name. As on the other id routes, it is the decimal text of the
            // parsed Int.
            AddressScreen(navController, getCoursesViewModel, courseId = it.arguments?.getInt("id").toString())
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
            // viewModel() here belongs to this DAILY_ACTIVITY entry and is dropped when the entry
            // is popped.
            DailyActivityScreen(navController, viewModel(), it.arguments?.getInt("id").toString())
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
            // DOUBT_CORNER and DOUBT_SESSION each create their own entry-scoped view model, so
            // they never share an instance, even if the types match. Only the id travels between
            // them through the route.
            DoubtShowcaseScreen(navController, viewModel(), it.arguments?.getInt("id").toString())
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
            DoubtSessionScreen(navController, viewModel(), it.arguments?.getInt("id").toString())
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
            // NotificationScreen takes no route argument and reads the shared getCoursesViewModel.
            NotificationScreen(navController, getCoursesViewModel)
        }

        // MODULE enters with NavDirection.Left and exits with NavDirection.Right, the reverse of
        // HOME's pair.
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
            ModuleScreen(navController, getCoursesViewModel, it.arguments?.getInt("id").toString())
        }

        // Study Material Screen
        composable(
            route = "STUDY_MATERIAL/{id}",
            arguments = listOf(
                navArgument("id") {
                    // STUDY_MATERIAL/{id} has one segment after the prefix and
                    // STUDY_MATERIAL/{title}/{pdfUrl} has two. So "STUDY_MATERIAL/5" opens this
                    // screen and "STUDY_MATERIAL/Notes/x" opens the PDF viewer.
                    // "STUDY_MATERIAL/abc" matches neither, because abc is not an Int.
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
            StudyMaterialScreen(navController, getCoursesViewModel, it.arguments?.getInt("id").toString())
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
            StudyMaterialListScreen(navController, getCoursesViewModel, it.arguments?.getInt("id").toString())
        }

        // Arguments are matched by name, not by their order in this list, so title is the first
        // segment and pdfUrl the second. Each value fills exactly one segment. A title or URL
        // containing '/' must be URI-encoded by the caller, or the route gains extra segments and
        // matches nothing.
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
            // The empty-string fallbacks apply only when the bundle is null. A matched route
            // always carries both strings.
            PdfViewerScreen(navController, it.arguments?.getString("title") ?: "", it.arguments?.getString("pdfUrl") ?: "")
        }

        // Video List Screen
        composable(
            route = "VIDEO_LIST/{id}",
            arguments = listOf(
                navArgument("id") {
                    // Here the id is StringType, unlike the IntType ids elsewhere, so any single
                    // segment matches. This lambda does not read it; the entry is passed on to
                    // VideosListComposable.
                    type = NavType.StringType
                }
            ),
            enterTransition = {
                slideTransition(NavDirection.Right, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                slideTransition(NavDirection.Left, animationSpec = mediumAnimationSpec())
            }
        ) {
            VideosListComposable(navController, getCoursesViewModel)(this, it)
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
            // VIDEO_PLAYER has no route argument. Besides navController, its only input from this
            // graph is getCoursesViewModel, the same instance VIDEO_LIST receives.
            VideoPlayerComposable(navController, getCoursesViewModel)(this, it)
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
            // This uses the same call form as CURRENT_AFFAIR, with navController as the helper's
            // only input.
            ProfileDetailsComposable(navController)(this, it)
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
                    // title and description are string resource ids.
                    type = NavType.IntType
                },
                navArgument("description") {
                    // Both arguments are required IntType values, so the path needs two numeric
                    // segments, for example FAQ/12/34.
                    type = NavType.IntType
                }
            ),
            enterTransition = {
                scaleInTransition(initialScale = 0.9f, animationSpec = mediumAnimationSpec())
            },
            exitTransition = {
                scaleOutTransition(targetScale = 0.9f, animationSpec = mediumAnimationSpec())
            }
        ) {
            // The 0 fallbacks cover only a null bundle. A matched FAQ route always has both
            // numbers.
            FaqScreen(navController, it.arguments?.getInt("title") ?: 0, it.arguments?.getInt("description") ?: 0)
        }

        // Feature Screen
        composable(
            route = "FEATURE/{id}",
            arguments = listOf(
                navArgument("id") {
                    // FEATURE passes no transitions, so, like BUY_COURSE and PAYMENT_VERIFICATION,
                    // it uses the NavHost defaults.
                    type = NavType.IntType
                }
            ),
        ) {
            FeatureScreen(navController, getCoursesViewModel, it.arguments?.getInt("id").toString())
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
            // CurrentAffairPdfScreen receives no navController. Its only input here is the shared
            // currentAffairsViewModel.
            CurrentAffairPdfScreen(currentAffairsViewModel)
        }

        // popEnterTransition keeps the 0.9 scale but leaves out mediumAnimationSpec, so it runs
        // with scaleInTransition's default spec.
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
            // The route carries no argument. Besides navController, the player gets only the
            // host-level resourceScreenViewModel, which it shares with RESOURCES, HOME and
            // YOUTUBE_VIDEO_LIST.
            YouTubePlayerScreen(navController, resourceScreenViewModel)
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
            LegalInfoScreen(navController)
        }

        composable(
            route = "LEGAL_INFO_DETAIL/{title}/{index}",
            arguments = listOf(
                navArgument("title") {
                    // title is a string resource id. index is IntType, so a non-numeric value
                    // does not match.
                    type = NavType.IntType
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
            // For example, "LEGAL_INFO_DETAIL/12/3" hands the screen 12 and 3. The 0 fallbacks
            // apply only when the bundle is null.
            LegalInfoDetailScreen(navController, it.arguments?.getInt("title") ?: 0, it.arguments?.getInt("index") ?: 0)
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
            // The argument order differs here: the id text comes first and navController last,
            // unlike most screens in this graph.
            YoutubeVideoList(it.arguments?.getInt("id").toString(), resourceScreenViewModel, navController)
        }

        // Payment Verification
        composable(
            route = "PAYMENT_VERIFICATION"
        ) {
            // This route has no arguments and no transitions. paymentGatewayViewModel is the same
            // instance BUY_COURSE received.
            PaymentVerificationScreen(navController, paymentGatewayViewModel)
        }

        // No animationSpec is passed, so both fades use the helpers' default specs.
        composable(
            route = "NOTES",
            enterTransition = {
                fadeInTransition()
            },
            exitTransition = {
                fadeOutTransition()
            }
        ) {
            NotesScreen(navController, getCoursesViewModel)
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
            // DailyCurrentAffairContent gets the host-level currentAffairsViewModel, the same one
            // CURRENT_AFFAIR uses.
            DailyCurrentAffairContent(navController, currentAffairsViewModel)(this, it)
        }

        // Navigating to "DAILY_CA_QUIZ_FLOW" opens DAILY_CA_QUESTION and places the graph's own
        // entry beneath it. The question and result screens share the QuizViewModel of the
        // CURRENT_AFFAIR_DAY entry below it, so the result outlasts the question screen.
        navigation(
            startDestination = "DAILY_CA_QUESTION",
            route = "DAILY_CA_QUIZ_FLOW",
            builder = DailyNavGraph(navController)
        )

        // MOCK_TEST_LIST anchors the mock test flow. Later screens look up this entry by route, so
        // it has to stay on the back stack beneath them. If it is popped, for example with
        // popUpTo, before those screens open, their lookup throws.
        composable(
            route = "MOCK_TEST_LIST",
            enterTransition = { slideTransition(NavDirection.Right) },
            exitTransition = { slideTransition(NavDirection.Left) }
        ) {
            // This viewModel() is scoped to the MOCK_TEST_LIST entry itself, which is the same
            // owner the later screens pass to viewModel(parentEntry). Where the types match, they
            // get this very instance.
            MockTestScreen(navController, getCoursesViewModel, viewModel())
        }


        // testId is IntType here but StringType in OMR_SHEET_INSTRUCTIONS. So
        // "MOCK_TEST_INSTRUCTION/abc" matches no route, while "OMR_SHEET_INSTRUCTIONS/abc" does.
        composable(
            route = "MOCK_TEST_INSTRUCTION/{testId}",
            arguments = listOf(
                navArgument("testId") { type = NavType.IntType }
            ),
            enterTransition = { slideTransition(NavDirection.Right) },
            exitTransition = { slideTransition(NavDirection.Left) }
        ) {

            // Keying remember on the entry runs the lookup once per entry instead of on every
            // recomposition. getBackStackEntry throws IllegalArgumentException when no
            // MOCK_TEST_LIST entry is on the back stack, so this screen cannot be the first one
            // opened in the flow.
            val parentEntry = remember(it) {
                navController.getBackStackEntry("MOCK_TEST_LIST")
            }


            // Every mock test screen from here to REVIEW_MODE_RESULT except REVIEW_MODE receives this
            // same MOCK_TEST_LIST entry. Anything scoped to it is shared across them and lasts until
            // MOCK_TEST_LIST is popped, not just until this screen is left.
            InstructionScreen(navController, viewModel(parentEntry), it.arguments?.getInt("testId").toString())
        }

        composable(
            route = "MOCK_TEST",
            enterTransition = { slideTransition(NavDirection.Right) },
            exitTransition = { slideTransition(NavDirection.Left) }
        ) {

            // This is the same keyed lookup as MOCK_TEST_INSTRUCTION. MOCK_TEST takes no testId,
            // so its only inputs are navController and the view model it shares with the
            // instruction screen.
            val parentEntry = remember(it) {
                navController.getBackStackEntry("MOCK_TEST_LIST")
            }


            TestScreen(navController, viewModel(parentEntry))
        }

        // The testId is StringType and is passed on as text without an Int parse, so any single
        // segment matches, digits or not.
        composable(
            route = "OMR_SHEET_INSTRUCTIONS/{testId}",
            arguments = listOf(
                navArgument("testId") { type = NavType.StringType }
            ),
            enterTransition = { slideTransition(NavDirection.Right) },
            exitTransition = { slideTransition(NavDirection.Left) }
        ) {
            // OmrInstructionRoute makes the same MOCK_TEST_LIST lookup and passes the testId on.
            OmrInstructionRoute(this, navController, it)
        }

        composable(
            route = "OMR_SHEET",
            enterTransition = { slideTransition(NavDirection.Right) },
            exitTransition = { slideTransition(NavDirection.Left) }
        ) {

            // OmrSheetRoute makes the same MOCK_TEST_LIST lookup, with the same precondition.
            OmrSheetRoute(this, navController, it)
        }

        composable(
            route = "MOCK_TEST_RESULT",
            enterTransition = { slideTransition(NavDirection.Right) },
            exitTransition = { slideTransition(NavDirection.Left) }
        ) {

            // FinalScoreRoute makes the same MOCK_TEST_LIST lookup, so the result screen shares its
            // scope with the test it follows. Its review button pushes REVIEW_MODE without
            // popping, so MOCK_TEST_RESULT stays beneath it.
            FinalScoreRoute(this, navController, it)
        }

        // A new REVIEW_MODE entry creates a new view model when it first composes, and that view
        // model is cleared when the entry is popped. Each review therefore starts with a fresh
        // instance.
        composable(
            route = "REVIEW_MODE",
            enterTransition = { slideTransition(NavDirection.Right) },
            exitTransition = { slideTransition(NavDirection.Left) }
        ) {


            // No MOCK_TEST_LIST lookup: the review's QuizViewModel is scoped to this entry, as it
            // reads the questions and answers of the test just loaded only when it is made.
            // The review screen opens REVIEW_MODE_RESULT itself when the review ends.
            MockTestQuestionScreen(navController, viewModel(), isTestingMode = false)
        }

        // Review Mode Result
        composable(
            route = "REVIEW_MODE_RESULT",
            enterTransition = { slideTransition(NavDirection.Right) },
            exitTransition = { slideTransition(NavDirection.Left) }
        ) {

            // This is reached after REVIEW_MODE, with MOCK_TEST_LIST still further down the stack.
            // FinalScoreScreen gets the list-scoped view model it shares with MOCK_TEST_RESULT,
            // not REVIEW_MODE's own instance.
            val parentEntry = remember(it) {
                navController.getBackStackEntry("MOCK_TEST_LIST")
            }

            FinalScoreScreen(navController, viewModel(parentEntry))
        }

        // attemptId is StringType, so "PREVIOUS_MOCK_TEST_RESULT/abc123" hands "abc123" straight
        // to the screen, with "" used only when the bundle is null. Its viewModel() is scoped to
        // this entry and is cleared when the entry is popped.
        composable(
            route = "PREVIOUS_MOCK_TEST_RESULT/{attemptId}",
            arguments = listOf(
                navArgument("attemptId") { type = NavType.StringType }
            ),
            enterTransition = { slideTransition(NavDirection.Right) },
            exitTransition = { slideTransition(NavDirection.Left) }
        ) {
            // Unlike the other mock test screens, this one takes no MOCK_TEST_LIST entry, so it
            // can be opened without that entry on the back stack.
            MockTestQuestionScreen(navController, viewModel(), false, it.arguments?.getString("attemptId") ?: "")
        }
    }
}
