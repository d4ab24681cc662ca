/*
 * Fills a lazy grid with one slot per module and draws a FolderCard only when the module has both
 * a name and a thumbnail. Tapping a card, through either the clickable modifier or onClick, first
 * checks the network. Offline, it shows the no_network toast. Online, it requests the module by id
 * and waits for that request's job to finish before reading the view model's module response. If
 * the response reports failure, its message is shown as a toast; otherwise the app navigates to
 * MODULE/{id}. Both handlers carry identical logic.
 */
package com.fenvivia.drupsc.screens.coursesection

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.FolderCard
import com.fenvivia.drupsc.screens.state.ModuleListState
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import kotlinx.coroutines.launch

/**
 * Lazy grid content that shows each module with a name and thumbnail as a folder card.
 */
class ModuleGridContent(
    private val moduleListState: State<ModuleListState>,
    private val folderWidth: MutableState<Dp>,
    private val folderHeight: MutableState<Dp>,
    private val viewModel: GetCoursesViewModel,
    private val context: Context,
    private val navController: NavHostController
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyGridScope: LazyGridScope) {
        // The item count comes from the current module list, and each slot reads its module by
        // index from the same state.
        lazyGridScope.items(moduleListState.value.modules.size) {
            val module = moduleListState.value.modules[it]
            // A skipped module still takes up a grid slot but draws nothing, so blank items can
            // appear between cards.
            if (module.moduleName.isNullOrBlank() || module.moduleThumbnail.isNullOrBlank()) return@items
            // The scope is remembered per item, so its coroutines are cancelled when the item
            // leaves composition.
            val scope = rememberCoroutineScope()
            FolderCard(
                modifier = Modifier
                    .size(folderWidth.value, folderHeight.value)
                    .clickable {
                        if (viewModel.isNetworkAvailable(context)) {
                            scope.launch {
                                // The response is judged once this module's request has finished.
                                viewModel.getModuleById(module.id.toString()).join()
                                // Only an explicit false counts as failure; a null response, meta
                                // or success falls through to navigation.
                                if (viewModel.getCourseListModuleIdResponse.value?.meta?.success == false) {
                                    // A null message becomes the text "null" through toString.
                                    viewModel.showToast(
                                        viewModel.getCourseListModuleIdResponse.value?.meta?.message.toString(), context
                                    )
                                } else {
                                    // The route is built from the raw module id, for example
                                    // MODULE/42.
                                    navController.navigate("MODULE/${module.id}")
                                }
                            }

                        } else {
                            Toast.makeText(
                                context, context.getString(R.string.no_network), Toast.LENGTH_SHORT
                            ).show()
                        }

                    },
                onClick = {
                    if (viewModel.isNetworkAvailable(context)) {
                        scope.launch {
                            // Same wait-then-check sequence as the clickable handler above.
                            viewModel.getModuleById(module.id.toString()).join()
                            if (viewModel.getCourseListModuleIdResponse.value?.meta?.success == false) {
                                viewModel.showToast(
                                    viewModel.getCourseListModuleIdResponse.value?.meta?.message.toString(), context
                                )
                            } else {
                                navController.navigate("MODULE/${module.id}")
                            }
                        }

                    } else {
                        // The offline path only shows a toast; no request is made and navigation
                        // does not happen.
                        Toast.makeText(
                            context, context.getString(R.string.no_network), Toast.LENGTH_SHORT
                        ).show()
                    }

                },
                title = module.moduleName ?: "",
                thumbnail = module.moduleThumbnail ?: ""
            )
        }
    }
}
