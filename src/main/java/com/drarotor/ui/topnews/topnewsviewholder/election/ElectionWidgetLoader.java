/*
 * Loads election tally data from a URL and prepares it for display. loadElectionWidget calls
 * onLoaded only for a success whose code is "1" and whose state and detail lists are non-empty,
 * after passing the data through filterAndSortStates. Any other success reaches neither callback,
 * and errors go to onError. filterAndSortStates sorts the states by ordering, keeps those whose
 * tally is displayed, and rebuilds the detail list so it lines up with them one to one.
 */
package com.drarotor.ui.topnews.topnewsviewholder.election;

import android.text.TextUtils;

import com.drarotor.vo.ApiError;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

import app.talrazo.data.ElectionTalraZoBase;
import app.talrazo.data.TalraZoAgencyData;
import app.talrazo.data.TalraZoStateData;
import app.talrazo.data.TalraZoStateDetailsData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ElectionWidgetLoader {
    public static void loadElectionWidget(ElectionWidgetCallback callback, String url) {
        WebServiceCalls.getTalraZoData(new ApiCallback<ElectionTalraZoBase>() {
            @Override
            public void onSuccess(ElectionTalraZoBase result) {
                if (!TextUtils.isEmpty(result.getCode()) && result.getCode().equals("1")
                        && result.getPayload() != null && result.getPayload().getStates() != null && result.getPayload().getStates().size() > 0
                        && result.getPayload().getStateDetails() != null && result.getPayload().getStateDetails().size() > 0) {
                    callback.onLoaded(filterAndSortStates(result));
                }
            }
            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }
        }, url);
    }

    /**
     * Compares orderings as strings, so "10" sorts before "2".
     */
    private static int compareStateOrder(TalraZoStateData o1, TalraZoStateData o2) {
        String order1 = o1.getOrdering();
        String order2 = o2.getOrdering();
        return order1.compareTo(order2);
    }

    /**
     * Works in place: it keeps the displayed states in tally order, the details matching each of
     * them in the same order with only their displayed agencies, and returns the same object.
     */
    public static ElectionTalraZoBase filterAndSortStates(ElectionTalraZoBase data) {
        // Sorting happens first, so the filtered list below keeps that order.
        Collections.sort(data.getPayload().getStates(), ElectionWidgetLoader::compareStateOrder);

        List<TalraZoStateData> displayedStates = new ArrayList<>();
        for (TalraZoStateData stateData : data.getPayload().getStates()) {
            if (!TextUtils.isEmpty(stateData.isDisplayTally()) &&
                    !stateData.isDisplayTally().equals("0")) {
                displayedStates.add(stateData);
            }
        }

        List<TalraZoStateDetailsData> matchedDetails = new ArrayList<>();

        // The payload must carry a non-null detail list, since that list is cleared and refilled
        // at the end; loadElectionWidget checks this before calling.
        List<TalraZoStateDetailsData> stateDetails = data.getPayload().getStateDetails();
        if (stateDetails != null && stateDetails.size() > 0) {
            for (int j = 0; j < displayedStates.size(); j++) {
                for (int i = 0; i < stateDetails.size(); i++) {
                    String stateId = stateDetails.get(i).getId();
                    // A detail id "S12_A" becomes "12": the text before the first "_" is taken and
                    // every "S" is removed. It then matches the state whose id is "12".
                    stateId = !TextUtils.isEmpty(stateId) ? stateId.split("_")[0].replace("S", "") : null;
                    if (!TextUtils.isEmpty(stateId) && stateId.equals(displayedStates.get(j).getId())) {
                        List<TalraZoAgencyData> agencies = new ArrayList<>();
                        // Only agencies whose display flag is "1" are kept, and the new list
                        // replaces the detail's own list.
                        for (TalraZoAgencyData agencyData : stateDetails.get(i).getAgencyList()) {
                            if (!TextUtils.isEmpty(agencyData.getDisplayFlag()) &&
                                    agencyData.getDisplayFlag().equals("1")) {
                                agencies.add(agencyData);
                            }
                        }

                        stateDetails.get(i).setAgencyList(agencies);
                        matchedDetails.add(stateDetails.get(i));
                        // Only the first matching detail is used for each state.
                        break;
                    }
                }
                // A displayed state with no matching detail gets an empty one, so detail j stays
                // the detail of state j.
                if (matchedDetails.size() == j) {
                    matchedDetails.add(TalraZoStateDetailsData.Companion.getEMPTY());
                }
            }
        }
        // Drops the states that are not displayed and keeps the sorted order.
        data.getPayload().getStates().retainAll(displayedStates);
        // Refills the payload's own detail list, so callers reading the payload see the matched
        // details.
        stateDetails.clear();
        stateDetails.addAll(matchedDetails);
        return data;
    }
}
