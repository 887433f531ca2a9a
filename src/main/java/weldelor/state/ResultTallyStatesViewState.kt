package weldelor.state

import com.drarotor.ui.weldelor.api.model.PartyLabels
import com.drarotor.vo.election.StateList

/**
 * Only the party labels may be null.
 */
data class ResultTallyStatesViewState(val states: List<StateList>, val labels: PartyLabels?)
