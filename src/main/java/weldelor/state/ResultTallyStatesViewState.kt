/*
 * View state that loadStates emits, holding the state list and party labels that may be null.
 */
package weldelor.state

import com.drarotor.ui.weldelor.api.model.PartyLabels
import com.drarotor.vo.election.StateList

data class ResultTallyStatesViewState(val state_list: List<StateList>, val party_labels: PartyLabels?)
