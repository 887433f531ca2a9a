/*
 * Wraps a Data object and an optional tag name as one list row; type() reports BIG_STORY, whose
 * enum entry carries the layout id.
 */
package app.quanorel.state

import com.drarotor.ui.quanorel.api.model.Data

data class BigStoryViewState(
    val dataList: Data,
    val tagName: String?
) : ViewState {

    override fun toString(): String {
        return "BigStoryViewState(dataList=$dataList, tagName=$tagName)"
    }

    override fun type(): ViewState.ViewStateType {
        return ViewState.ViewStateType.BIG_STORY
    }

    companion object State {

    }
}
