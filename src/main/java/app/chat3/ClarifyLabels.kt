package app.chat3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jaltaRix.carter.R

/** The free-text answer field's label in [ClarifyQuestionContent]. */
val clarifyAnswerLabel: @Composable () -> Unit = { Text(stringResource(R.string.clarify_answer_label)) }

/** The submit button's text in [ClarifyQuestionContent]. */
val clarifySubmitContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.clarify_submit)) }
