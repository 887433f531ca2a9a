/*
 * Wraps the converted ResultTallyData as the view state that loadTally emits.
 */
package weldelor.state

import com.drarotor.vo.election.ResultTallyData

class ResultTallyDataViewState(val resultTallyData: ResultTallyData)
