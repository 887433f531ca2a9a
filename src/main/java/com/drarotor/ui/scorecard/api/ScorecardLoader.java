/*
 * Fetches a scorecard listing from a URL and reshapes its match entries in place for display
 * before handing the model to a ScorecardCallback. loadScorecard passes an ApiCallback to
 * WebServiceCalls.getScorecardListing. An error goes straight to onScorecardError, while a
 * successful model runs through formatScorecard and then goes to onScorecardLoaded.
 * formatScorecard walks the live, upcoming and recent match lists and stamps each match with a
 * match type of 1, 2 or 3. It also turns pipe-delimited innings strings of the form
 * team|score|overs into per-team score and overs fields. No state is kept between calls: all work
 * happens on the model passed in, and that same object is returned.
 */
package com.drarotor.ui.scorecard.api;

import android.text.TextUtils;

import com.drarotor.ui.scorecard.ScorecardListModel;
import com.drarotor.vo.ApiError;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

import java.util.Objects;

/**
 * Holds only static methods and no fields, so callers never create an instance and separate calls
 * share nothing except the model objects they pass in.
 */
public class ScorecardLoader {

    /**
     * Fetches the listing for url and hands the result to callback. Exactly one of
     * onScorecardLoaded or onScorecardError is called for each response, and scorecardType picks
     * which lists are formatted.
     */
    public static void loadScorecard(final ScorecardCallback callback,
                                     final int scorecardType,
                                     String url) {
        // The anonymous ApiCallback adapts the web-service result to the two ScorecardCallback
        // methods. Formatting runs inside onSuccess, on whatever thread getScorecardListing
        // delivers its result, before the callback ever sees the model. The url argument is passed
        // after the callback, as the call's second parameter.
        WebServiceCalls.getScorecardListing(new ApiCallback<ScorecardListModel>() {

            @Override
            public void onError(ApiError error) {

                // The error object is forwarded as received. No model is built or formatted on
                // this path, so onScorecardLoaded is not called for this response.
                callback.onScorecardError(error);
            }

            @Override
            public void onSuccess(ScorecardListModel model) {
                // The model is changed in place and the same instance is handed on. If formatting
                // throws a NullPointerException, such as the one from Objects.requireNonNull
                // below, the model is handed on as far as it was formatted.
                ScorecardListModel formatted;
                try {
                    // scorecardType is captured from the enclosing call, so the type chosen when
                    // the request was made decides which lists are formatted when the response
                    // arrives, however much later that is.
                    formatted = formatScorecard(scorecardType, model);
                } catch (NullPointerException e) {
                    // Only NullPointerException is caught here. Any other exception thrown while
                    // formatting escapes onSuccess before the loaded callback below is reached, so
                    // for that response neither callback method is called from this block.
                    formatted = model;
                }
                // Both the normal path and the caught-exception path reach this same call with the
                // same instance, so the consumer cannot tell from the call alone whether
                // formatting stopped early.
                callback.onScorecardLoaded(formatted);
            }
        }, url);
    }

    // Type 4 formats the live, upcoming and recent lists; 1 the live list, 3 the recent list,
    // any other type the upcoming list.
    public static ScorecardListModel formatScorecard(int type, ScorecardListModel scorecardList) {
        // This block is separate from the type 1 / type 3 / other chain that follows it. For type
        // 4 it formats the live list first, then upcoming, then recent. A NullPointerException
        // part way through stops the later lists, and the later matches of the current list, from
        // being reached at all.
        if (type == 4) {
            // Only the wrapper and its data are null-checked. getMatches() is called without a
            // check, so a null match list throws NullPointerException here, which loadScorecard
            // catches. An empty list skips the loop and leaves the live matches unchanged.
            if (scorecardList.getLiveMatches() != null && scorecardList.getLiveMatches().getData()
                    != null) {
                if (scorecardList.getLiveMatches().getData().getMatches().size() > 0) {
                    // The loop indexes the list and re-reads size() on each pass. No step adds or
                    // removes matches, so every index from 0 to size minus 1 is visited exactly
                    // once, in order.
                    for (int i = 0; i < scorecardList.getLiveMatches().getData().getMatches().size(); i++) {
                        // The type is set before any string parsing. A match whose later parsing
                        // throws is therefore still marked as live (type 1). The upcoming and
                        // recent passes stamp their own lists the same way with 2 and 3.
                        scorecardList.getLiveMatches().getData().getMatches().get(i).setMatchType(1);
                        // TextUtils.isEmpty is true only for null or zero length. A
                        // whitespace-only equation therefore still reaches the split; with no pipe
                        // it yields one part and is left as it is.
                        if (!TextUtils.isEmpty(scorecardList.getLiveMatches().getData().getMatches().get(i)
                                .getEquation())) {
                            // split takes a regular expression, so the pipe is escaped to match a
                            // literal | character. Trailing empty parts are dropped, so "A|"
                            // yields one part, not two.
                            String[] firstSplit = scorecardList.getLiveMatches().getData().getMatches().get(i)
                                    .getEquation().split("\\|");
                            // Only an exact two-part value is used: "A|B" sets crr to A and desc
                            // to B, both untrimmed. Values such as "A", "A|" or "A|B|C" leave both
                            // fields as the server sent them.
                            if (firstSplit != null && firstSplit.length == 2) {
                                scorecardList.getLiveMatches().getData().getMatches().get(i).setCrr(firstSplit[0]);
                                scorecardList.getLiveMatches().getData().getMatches().get(i).setDesc
                                        (firstSplit[1]);
                            }
                        }
                        // Innings strings are expected as team|score|overs. Innings 1 and 2 each
                        // set a score outright, while innings 3 and 4 append to the score already
                        // stored for the named team. The fixed order 1, 2, 3, 4 therefore decides
                        // the final text.
                        if (!TextUtils.isEmpty(scorecardList.getLiveMatches().getData().getMatches().get(i)
                                .getInngs_1())) {
                            String[] firstSplit = scorecardList.getLiveMatches().getData().getMatches().get(i)
                                    .getInngs_1().split("\\|");
                            // All three parts must be present and non-blank after trimming,
                            // otherwise the innings is skipped and the match keeps its score
                            // fields. Example: "IND|120/3|20.0" passes. "IND|120/3|" splits into
                            // only two parts and "IND| |20.0" has a blank score, so both are
                            // ignored.
                            if (firstSplit != null && firstSplit.length == 3
                                    && !firstSplit[0].trim().isEmpty()
                                    && !firstSplit[1].trim().isEmpty()
                                    && !firstSplit[2].trim().isEmpty()) {
                                // Decides which side the innings belongs to by an exact,
                                // case-sensitive comparison of the trimmed first part with
                                // team1sabbr, which itself is not trimmed. Any mismatch sends the
                                // innings to team 2, including a null or empty team1sabbr. So
                                // "ind" against "IND", or "IND" against " IND", counts as team 2.
                                if (!TextUtils.isEmpty(scorecardList.getLiveMatches().getData().getMatches().get
                                        (i).getTeam1sabbr())
                                        && Objects.equals(scorecardList.getLiveMatches().getData().getMatches()
                                        .get(i).getTeam1sabbr(), firstSplit[0].trim())) {
                                    // The score part is stored untrimmed, so "IND| 120/3 |20.0"
                                    // gives team 1 the score " 120/3 " with its spaces intact.
                                    scorecardList.getLiveMatches().getData().getMatches().get(i)
                                            .setScoreTeam1(firstSplit[1]);
                                    // The overs part gets the suffix " ov" without trimming, so
                                    // "20.0" becomes "20.0 ov" and " 20.0" becomes " 20.0 ov".
                                    if (!firstSplit[2].isEmpty() && !firstSplit[2].equalsIgnoreCase(" ")) {
                                        scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam1
                                                (firstSplit[2] + " ov");
                                    } else {
                                        scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam1("");
                                    }
                                } else {
                                    // Team 2 receives the innings whenever the first part does not
                                    // equal team1sabbr. The code reads no team 2 abbreviation, so
                                    // a name matching neither team still lands here.
                                    scorecardList.getLiveMatches().getData().getMatches().get(i).setScoreTeam2
                                            (firstSplit[1]);
                                    if (!firstSplit[2].isEmpty() && !firstSplit[2].equalsIgnoreCase(" ")) {
                                        scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam2
                                                (firstSplit[2] + " ov");
                                    } else {
                                        scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam2("");
                                    }
                                }
                            }
                        }
                        // Innings 2 replaces rather than appends: if innings 1 and 2 both name
                        // team 1, the score and overs from innings 2 overwrite those from innings
                        // 1. requireNonNull cannot throw on this path because isEmpty has already
                        // ruled out null.
                        if (!TextUtils.isEmpty(scorecardList.getLiveMatches().getData().getMatches().get(i)
                                .getInngs_2())) {
                            String[] secondSplit =
                                    Objects.requireNonNull(scorecardList
                                            .getLiveMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getInngs_2())
                                            .split("\\|");
                            // Uses the same team|score|overs validation as innings 1. For example,
                            // an innings 2 of "AUS|210/8|50" for a match whose team1sabbr is "IND"
                            // sets scoreTeam2 to "210/8" and oversTeam2 to "50 ov".
                            if (secondSplit != null && secondSplit.length == 3
                                    && !secondSplit[0].trim().isEmpty()
                                    && !secondSplit[1].trim().isEmpty()
                                    && !secondSplit[2].trim().isEmpty()) {
                                // There is no separate emptiness test on team1sabbr here, unlike
                                // innings 1. The compared part was just checked non-blank, so a
                                // null or empty team1sabbr still fails this comparison and the
                                // innings goes to team 2 either way.
                                if (Objects.equals(scorecardList.getLiveMatches().getData().getMatches().get(i)
                                        .getTeam1sabbr(), secondSplit[0].trim())) {
                                    scorecardList.getLiveMatches().getData().getMatches().get(i).setScoreTeam1
                                            (secondSplit[1]);
                                    if (!secondSplit[2].isEmpty() && !secondSplit[2].equalsIgnoreCase(" ")) {
                                        scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam1
                                                (secondSplit[2] + " ov");
                                    } else {
                                        scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam1("");
                                    }
                                } else {
                                    scorecardList.getLiveMatches().getData().getMatches().get(i).setScoreTeam2
                                            (secondSplit[1]);
                                    if (!secondSplit[2].isEmpty() && !secondSplit[2].equalsIgnoreCase(" ")) {
                                        scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam2
                                                (secondSplit[2] + " ov");
                                    } else {
                                        scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam2("");
                                    }
                                }
                            }
                        }
                        // Innings 3 and 4 combine with the score already held for the named team
                        // rather than replacing it. They rely on innings 1 or 2 having stored that
                        // team's score first.
                        if (!TextUtils.isEmpty(scorecardList.getLiveMatches().getData().getMatches().get(i)
                                .getInngs_3())) {
                            String[] thirdSplit =
                                    Objects.requireNonNull(scorecardList
                                            .getLiveMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getInngs_3())
                                            .split("\\|");
                            if (thirdSplit != null && thirdSplit.length == 3
                                    && !thirdSplit[0].trim().isEmpty()
                                    && !thirdSplit[1].trim().isEmpty()
                                    && !thirdSplit[2].trim().isEmpty()) {
                                // Routes by the same exact comparison with team1sabbr as innings
                                // 2; the branch taken decides whose earlier score is extended.
                                if (Objects.equals(scorecardList.getLiveMatches().getData().getMatches()
                                        .get(i).getTeam1sabbr(), thirdSplit[0].trim())) {
                                    // requireNonNull throws NullPointerException when team 1 has
                                    // no score yet, for example when neither innings 1 nor 2 named
                                    // team 1. The throw ends formatScorecard for the whole model,
                                    // and loadScorecard's catch passes the model on as it stands.
                                    // The "To Bat" fill further down has not run yet, so it cannot
                                    // supply a value here.
                                    String currScore = Objects.requireNonNull(scorecardList
                                            .getLiveMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getScoreTeam1());
                                    // Keeps only the runs of the earlier score: "250/10" splits on
                                    // "/" into two parts and becomes "250 & ". A score with no
                                    // slash, such as "250", or with more than one slash is kept
                                    // whole and gets " & " appended.
                                    String[] scoreSplit = currScore.split("/");
                                    if (scoreSplit != null && scoreSplit.length == 2) {
                                        currScore = scoreSplit[0].trim() + " & ";
                                    } else {
                                        currScore = currScore + " & ";
                                    }
                                    // The new innings score is trimmed before joining. With an
                                    // earlier "250/10" and an innings 3 of "IND|180/4|45.2", team
                                    // 1 ends with "250 & 180/4" and overs "45.2 ov". From then on
                                    // the overs field describes only the latest innings.
                                    scorecardList
                                            .getLiveMatches()
                                            .getData()
                                            .getMatches().get(i).setScoreTeam1(currScore + thirdSplit[1].trim());
                                    if (!thirdSplit[2].isEmpty() && !thirdSplit[2].equalsIgnoreCase(" ")) {
                                        scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam1(thirdSplit[2] + " ov");
                                    } else {
                                        scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam1("");
                                    }
                                } else {
                                    // Team 2 also needs an earlier score; a null scoreTeam2 throws
                                    // NullPointerException and stops formatting, as described for
                                    // team 1. An empty string does not throw: it splits into one
                                    // empty part, which is kept as it is.
                                    String currScore = Objects.requireNonNull(scorecardList
                                            .getLiveMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getScoreTeam2());
                                    // For team 2, only the runs before the slash survive, and only
                                    // when there is exactly one slash. Nothing is appended to
                                    // currScore here because the joiner is added in the setter
                                    // call below.
                                    String[] scoreSplit = currScore.split("/");
                                    if (scoreSplit != null && scoreSplit.length == 2) {
                                        currScore = scoreSplit[0].trim();
                                    }
                                    // Team 2's result puts the new innings first and joins the two
                                    // scores with a bare "&", without trimming. An earlier
                                    // "200/10" and innings 3 "AUS|150/6|40.0" give "150/6&200".
                                    // Team 1's form is instead earlier score, " & ", then newer
                                    // score.
                                    scorecardList.getLiveMatches().getData().getMatches().get(i).setScoreTeam2
                                            (thirdSplit[1] + "&" + currScore);
                                    if (!thirdSplit[2].isEmpty() && !thirdSplit[2].equalsIgnoreCase(" ")) {
                                        scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam2
                                                (thirdSplit[2] + " ov");
                                    } else {
                                        scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam2("");
                                    }
                                }
                            }
                        }
                        // Innings 4 follows the same steps as innings 3. It reads the score as
                        // innings 3 may have left it, so the "/" test sees any text already
                        // combined there.
                        if (!TextUtils.isEmpty(scorecardList.getLiveMatches().getData().getMatches().get(i)
                                .getInngs_4())) {
                            String[] fourthSplit =
                                    Objects.requireNonNull(scorecardList
                                            .getLiveMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getInngs_4())
                                            .split("\\|");
                            if (fourthSplit != null && fourthSplit.length == 3
                                    && !fourthSplit[0].trim().isEmpty()
                                    && !fourthSplit[1].trim().isEmpty()
                                    && !fourthSplit[2].trim().isEmpty()) {
                                // Routes by the same exact match on team1sabbr, with no emptiness
                                // test on team1sabbr. A null or empty value cannot equal the
                                // non-blank first part, so the outcome is the same as with such a
                                // test.
                                if (Objects.equals(scorecardList.getLiveMatches().getData().getMatches()
                                        .get(i).getTeam1sabbr(), fourthSplit[0].trim())) {
                                    // As with innings 3, a missing team 1 score throws here. With
                                    // an earlier "300/10" and innings 4 "IND|120/2|30.1", team 1
                                    // ends with "300 & 120/2" and overs "30.1 ov".
                                    String currScore = Objects.requireNonNull(scorecardList
                                            .getLiveMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getScoreTeam1());
                                    String[] scoreSplit = currScore.split("/");
                                    if (scoreSplit != null && scoreSplit.length == 2) {
                                        currScore = scoreSplit[0].trim() + " & ";
                                    } else {
                                        currScore = currScore + " & ";
                                    }
                                    scorecardList
                                            .getLiveMatches()
                                            .getData()
                                            .getMatches().get(i).setScoreTeam1(currScore + fourthSplit[1]
                                            .trim());
                                    if (!fourthSplit[2].isEmpty() && !fourthSplit[2].equalsIgnoreCase(" ")) {
                                        scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam1(
                                                fourthSplit[2] + " ov");
                                    } else {
                                        scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam1("");
                                    }
                                } else {
                                    // The team 2 path for innings 4 needs a non-null scoreTeam2,
                                    // keeps the runs before a single slash, and writes the new
                                    // score followed by the earlier one.
                                    String currScore = Objects.requireNonNull(scorecardList
                                            .getLiveMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getScoreTeam2());
                                    String[] scoreSplit = currScore.split("/");
                                    if (scoreSplit != null && scoreSplit.length == 2) {
                                        currScore = scoreSplit[0].trim();
                                    }
                                    // For example, innings 4 score "95/3" with an earlier team 2
                                    // score of "180" gives "95/3&180".
                                    scorecardList.getLiveMatches().getData().getMatches().get(i).setScoreTeam2
                                            (fourthSplit[1] + "&" + currScore);
                                    if (!fourthSplit[2].isEmpty() && !fourthSplit[2].equalsIgnoreCase(" ")) {
                                        scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam2(fourthSplit[2] + " ov");
                                    } else {
                                        scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam2("");
                                    }
                                }
                            }
                        }

                        // Runs after all four innings so that only a team still without any score
                        // shows "To Bat". A score of only spaces is not empty to TextUtils.isEmpty
                        // and is left as it is. If this fill ran before the innings steps, innings
                        // 3 and 4 would combine with the text "To Bat" for a team that had no
                        // earlier score.
                        if (TextUtils.isEmpty(scorecardList.getLiveMatches().getData().getMatches().get(i)
                                .getScoreTeam1())) {
                            scorecardList.getLiveMatches().getData().getMatches().get(i).setScoreTeam1("To Bat");
                        }
                        // Each team is filled separately, so a match where only team 1's innings
                        // parsed shows team 2 as "To Bat".
                        if (TextUtils.isEmpty(scorecardList.getLiveMatches().getData().getMatches().get(i)
                                .getScoreTeam2())) {
                            scorecardList.getLiveMatches().getData().getMatches().get(i).setScoreTeam2("To Bat");
                        }
                    }
                }
            }
            // Upcoming matches are only stamped with type 2. Their innings strings, equation and
            // scores are not parsed or filled in, in this branch or any other.
            if (scorecardList.getUpcomingMatches() != null
                    && scorecardList.getUpcomingMatches().getData() != null) {
                if (scorecardList.getUpcomingMatches().getData().getMatches().size() > 0) {
                    for (int i = 0; i < scorecardList.getUpcomingMatches().getData().getMatches().size(); i++) {
                        scorecardList.getUpcomingMatches().getData().getMatches().get(i)
                                .setMatchType(2);
                    }
                }
            }
            // The recent pass mirrors the live one with two differences: the equation is not
            // split, and crr is copied from desc instead. Matches here are stamped with type 3.
            if (scorecardList.getRecentMatches() != null && scorecardList.getRecentMatches().getData() != null) {
                if (scorecardList.getRecentMatches().getData().getMatches().size() > 0) {
                    for (int i = 0; i < scorecardList.getRecentMatches().getData().getMatches().size(); i++) {
                        scorecardList.getRecentMatches().getData().getMatches().get(i)
                                .setMatchType(3);
                        // A non-empty desc replaces crr outright. When desc is null or empty, crr
                        // keeps whatever the server sent.
                        if (!TextUtils.isEmpty(scorecardList.getRecentMatches().getData().getMatches().get(i).getDesc())) {
                            scorecardList.getRecentMatches().getData().getMatches().get(i)
                                    .setCrr(scorecardList.getRecentMatches().getData().getMatches().get(i).getDesc());
                        }
                        // Applies the same team|score|overs rule as for live matches: three
                        // non-blank parts are required, and innings 1 sets the score outright.
                        if (!TextUtils.isEmpty(scorecardList.getRecentMatches().getData().getMatches().get(i).getInngs_1())) {
                            String[] firstSplit = scorecardList.getRecentMatches().getData().getMatches().get(i).getInngs_1().split("\\|");
                            if (firstSplit != null && firstSplit.length == 3
                                    && !firstSplit[0].trim().isEmpty() && !firstSplit[1].trim().isEmpty() && !firstSplit[2].trim().isEmpty()) {
                                // A null or empty team1sabbr fails this test and sends innings 1
                                // to team 2, as in the live pass.
                                if (!TextUtils.isEmpty(scorecardList.getRecentMatches().getData().getMatches().get(i).getTeam1sabbr())
                                        && Objects.equals(scorecardList.getRecentMatches().getData().getMatches().get(i).getTeam1sabbr(), firstSplit[0].trim())) {
                                    // The score part is stored untrimmed and the overs part gets "
                                    // ov". When team1sabbr is "ENG", "ENG|310/7|50" gives
                                    // scoreTeam1 "310/7" and oversTeam1 "50 ov".
                                    scorecardList.getRecentMatches().getData().getMatches().get(i).setScoreTeam1(firstSplit[1]);
                                    if (!firstSplit[2].isEmpty() && !firstSplit[2].equalsIgnoreCase(" ")) {
                                        scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam1(
                                                firstSplit[2] + " ov");
                                    } else {
                                        scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam1("");
                                    }

                                } else {
                                    // Any first part other than team1sabbr lands on team 2, since
                                    // no team 2 abbreviation is compared.
                                    scorecardList.getRecentMatches().getData().getMatches().get(i).setScoreTeam2(firstSplit[1]);
                                    if (!firstSplit[2].isEmpty() && !firstSplit[2].equalsIgnoreCase(" ")) {
                                        scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam2(
                                                firstSplit[2] + " ov");
                                    } else {
                                        scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam2("");

                                    }
                                }
                            }
                        }
                        // Innings 2 overwrites the team fields just as innings 1 does. When both
                        // innings name the same team, only innings 2's score and overs remain.
                        if (!TextUtils.isEmpty(scorecardList.getRecentMatches().getData().getMatches().get(i).getInngs_2())) {
                            String[] secondSplit =
                                    Objects.requireNonNull(scorecardList
                                            .getRecentMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getInngs_2())
                                            .split("\\|");
                            if (secondSplit != null && secondSplit.length == 3
                                    && !secondSplit[0].trim().isEmpty()
                                    && !secondSplit[1].trim().isEmpty()
                                    && !secondSplit[2].trim().isEmpty()) {
                                // Routes without an emptiness guard on team1sabbr. The result is
                                // the same as with one, because the compared part is non-blank.
                                if (Objects.equals(scorecardList
                                        .getRecentMatches()
                                        .getData()
                                        .getMatches().get(i).getTeam1sabbr(), secondSplit[0].trim())) {
                                    scorecardList.getRecentMatches().getData().getMatches().get(i).setScoreTeam1(secondSplit[1]);
                                    if (!secondSplit[2].isEmpty() && !secondSplit[2].equalsIgnoreCase(" ")) {
                                        scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam1(
                                                secondSplit[2] + " ov");
                                    } else {
                                        scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam1("");
                                    }
                                } else {
                                    scorecardList.getRecentMatches().getData().getMatches().get(i).setScoreTeam2(secondSplit[1]);
                                    if (!secondSplit[2].isEmpty() && !secondSplit[2].equalsIgnoreCase(" ")) {
                                        scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam2(
                                                secondSplit[2] + " ov");
                                    } else {
                                        scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam2("");
                                    }
                                }
                            }
                        }
                        // Innings 3 extends an existing score. If the team it names has a null
                        // score, requireNonNull throws and the recent matches from this one on are
                        // left unformatted, including this match's "To Bat" fill.
                        if (!TextUtils.isEmpty(scorecardList.getRecentMatches().getData().getMatches().get(i).getInngs_3())) {
                            String[] thirdSplit =
                                    Objects.requireNonNull(scorecardList
                                            .getRecentMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getInngs_3())
                                            .split("\\|");
                            if (thirdSplit != null && thirdSplit.length == 3
                                    && !thirdSplit[0].trim().isEmpty()
                                    && !thirdSplit[1].trim().isEmpty()
                                    && !thirdSplit[2].trim().isEmpty()) {
                                // Here team1sabbr is tested for emptiness first. The test cannot
                                // change the outcome, since a null or empty value never equals a
                                // non-blank trimmed part.
                                if (!TextUtils.isEmpty(scorecardList.getRecentMatches().getData().getMatches().get(i).getTeam1sabbr())
                                        && Objects.equals(scorecardList
                                        .getRecentMatches()
                                        .getData()
                                        .getMatches().get(i).getTeam1sabbr(), thirdSplit[0].trim())) {
                                    // With an earlier "275/9" for team 1, the slash split keeps
                                    // "275". When team1sabbr is "NZ", innings 3 "NZ|140/3|38.4"
                                    // makes the score "275 & 140/3" with overs "38.4 ov".
                                    String currScore = Objects.requireNonNull(scorecardList
                                            .getRecentMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getScoreTeam1());
                                    String[] scoreSplit = currScore.split("/");
                                    if (scoreSplit != null && scoreSplit.length == 2) {
                                        currScore = scoreSplit[0].trim() + " & ";
                                    } else {
                                        currScore = currScore + " & ";
                                    }
                                    scorecardList
                                            .getRecentMatches()
                                            .getData()
                                            .getMatches().get(i).setScoreTeam1(currScore + thirdSplit[1].trim());
                                    if (!thirdSplit[2].isEmpty() && !thirdSplit[2].equalsIgnoreCase(" ")) {
                                        scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam1(
                                                thirdSplit[2] + " ov");
                                    } else {
                                        scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam1("");
                                    }
                                } else {
                                    // Team 2's earlier score must not be null. "162" with no slash
                                    // is kept whole, and "162/10" is cut to "162".
                                    String currScore = Objects.requireNonNull(scorecardList
                                            .getRecentMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getScoreTeam2());
                                    String[] scoreSplit = currScore.split("/");
                                    if (scoreSplit != null && scoreSplit.length == 2) {
                                        currScore = scoreSplit[0].trim();
                                    }
                                    // Writes the new innings first, then "&", then the earlier
                                    // runs, with no spaces. An innings 3 score of "88/4" and an
                                    // earlier "162" give "88/4&162".
                                    scorecardList
                                            .getRecentMatches()
                                            .getData()
                                            .getMatches().get(i).setScoreTeam2(thirdSplit[1] + "&" + currScore);
                                    if (!thirdSplit[2].isEmpty() && !thirdSplit[2].equalsIgnoreCase(" ")) {
                                        scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam2(
                                                thirdSplit[2] + " ov");
                                    } else {
                                        scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam2("");
                                    }
                                }
                            }
                        }
                        // Innings 4 repeats the innings 3 steps against whatever score innings 1
                        // to 3 left for the named team.
                        if (!TextUtils.isEmpty(scorecardList.getRecentMatches().getData().getMatches().get(i).getInngs_4())) {
                            String[] fourthSplit =
                                    Objects.requireNonNull(scorecardList
                                            .getRecentMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getInngs_4())
                                            .split("\\|");
                            if (fourthSplit != null && fourthSplit.length == 3
                                    && !fourthSplit[0].trim().isEmpty()
                                    && !fourthSplit[1].trim().isEmpty()
                                    && !fourthSplit[2].trim().isEmpty()) {
                                if (!TextUtils.isEmpty(scorecardList.getRecentMatches().getData().getMatches().get(i).getTeam1sabbr())
                                        && Objects.equals(scorecardList
                                        .getRecentMatches()
                                        .getData()
                                        .getMatches().get(i).getTeam1sabbr(), fourthSplit[0].trim())) {
                                    // The same null rule applies to team 1's score. An earlier
                                    // "199" without a slash becomes "199 & ", and the trimmed
                                    // innings 4 score is then appended.
                                    String currScore = Objects.requireNonNull(scorecardList
                                            .getRecentMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getScoreTeam1());
                                    String[] scoreSplit = currScore.split("/");
                                    if (scoreSplit != null && scoreSplit.length == 2) {
                                        currScore = scoreSplit[0].trim() + " & ";
                                    } else {
                                        currScore = currScore + " & ";
                                    }
                                    scorecardList
                                            .getRecentMatches()
                                            .getData()
                                            .getMatches().get(i).setScoreTeam1(currScore + fourthSplit[1].trim());
                                    if (!fourthSplit[2].isEmpty() && !fourthSplit[2].equalsIgnoreCase(" ")) {
                                        scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam1(
                                                fourthSplit[2] + " ov");
                                    } else {
                                        scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam1("");
                                    }
                                } else {
                                    // For team 2, a null earlier score throws. Otherwise the first
                                    // slash-separated part is kept when there are exactly two
                                    // parts, and the whole string is kept in any other case.
                                    String currScore = Objects.requireNonNull(scorecardList
                                            .getRecentMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getScoreTeam2());
                                    String[] scoreSplit = currScore.split("/");
                                    if (scoreSplit != null && scoreSplit.length == 2) {
                                        currScore = scoreSplit[0].trim();
                                    }
                                    // Writes the combined team 2 score in the same order used for
                                    // team 2 throughout: new innings, "&", earlier runs.
                                    scorecardList
                                            .getRecentMatches()
                                            .getData()
                                            .getMatches().get(i).setScoreTeam2(fourthSplit[1] + "&" + currScore);
                                    if (!fourthSplit[2].isEmpty() && !fourthSplit[2].equalsIgnoreCase(" ")) {
                                        scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam2(fourthSplit[2] + " ov");
                                    } else {
                                        scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam2("");
                                    }
                                }
                            }
                        }

                        // Placed after the innings steps, as in the live pass, so innings 3 and 4
                        // see a missing score as null rather than combining with "To Bat".
                        if (TextUtils.isEmpty(scorecardList.getRecentMatches().getData().getMatches().get(i).getScoreTeam1())) {
                            scorecardList.getRecentMatches().getData().getMatches().get(i).setScoreTeam1("To Bat");
                        }
                        if (TextUtils.isEmpty(scorecardList.getRecentMatches().getData().getMatches().get(i).getScoreTeam2())) {
                            scorecardList.getRecentMatches().getData().getMatches().get(i).setScoreTeam2("To Bat");
                        }
                    }
                }
            }
        }
        // This chain is separate from the type 4 block above. Type 4 matches neither 1 nor 3, so
        // it also falls into the final branch, which stamps its upcoming matches with type 2 again
        // and leaves the value unchanged. Types 1 and 3 skip the type 4 block and run only their
        // own branch here.
        if (type == 1) {
            if (scorecardList.getLiveMatches() != null && scorecardList.getLiveMatches().getData()
                    != null) {
                if (scorecardList.getLiveMatches().getData().getMatches().size() > 0) {
                    // The type 1 live pass follows the same steps as the live pass under type 4.
                    // Its checks are written slightly differently, but for the same input the
                    // fields end up the same. The upcoming and recent lists are left untouched.
                    for (int i = 0; i < scorecardList.getLiveMatches().getData().getMatches().size(); i++) {
                        scorecardList.getLiveMatches().getData().getMatches().get(i).setMatchType(1);
                        // Handles the equation as above: exactly two pipe-separated parts set crr
                        // and desc, and anything else leaves both alone.
                        if (!TextUtils.isEmpty(scorecardList.getLiveMatches().getData().getMatches().get(i)
                                .getEquation())) {
                            String[] firstSplit = scorecardList.getLiveMatches().getData().getMatches().get(i)
                                    .getEquation().split("\\|");
                            if (firstSplit != null && firstSplit.length == 2) {
                                scorecardList.getLiveMatches().getData().getMatches().get(i).setCrr(firstSplit[0]);
                                scorecardList.getLiveMatches().getData().getMatches().get(i).setDesc
                                        (firstSplit[1]);
                            }
                        }
                        if (!TextUtils.isEmpty(scorecardList.getLiveMatches().getData().getMatches().get(i)
                                .getInngs_1())) {
                            String[] firstSplit = scorecardList.getLiveMatches().getData().getMatches().get(i)
                                    .getInngs_1().split("\\|");
                            // Needs three non-blank parts. "PAK|0/0|0.0" passes, since zeros are
                            // non-blank text. "PAK||0.0" splits into three parts with an empty
                            // middle one, so it is skipped.
                            if (firstSplit != null && firstSplit.length == 3
                                    && !firstSplit[0].trim().isEmpty()
                                    && !firstSplit[1].trim().isEmpty()
                                    && !firstSplit[2].trim().isEmpty()) {
                                if (!TextUtils.isEmpty(scorecardList.getLiveMatches().getData().getMatches().get
                                        (i).getTeam1sabbr())
                                        && Objects.equals(scorecardList.getLiveMatches().getData().getMatches()
                                        .get(i).getTeam1sabbr(), firstSplit[0].trim())) {
                                    scorecardList.getLiveMatches().getData().getMatches().get(i)
                                            .setScoreTeam1(firstSplit[1]);
                                    // The overs get " ov" without a further check. Values reaching
                                    // here are already non-blank, so this gives the same result as
                                    // the checked form in the type 4 pass; for example, "12.3"
                                    // becomes "12.3 ov".
                                    scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam1
                                            (firstSplit[2] + " ov");
                                } else {
                                    // Team 2 gets the innings whenever the first part differs from
                                    // team1sabbr, including when team1sabbr is null or empty.
                                    scorecardList.getLiveMatches().getData().getMatches().get(i).setScoreTeam2
                                            (firstSplit[1]);
                                    scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam2
                                            (firstSplit[2] + " ov");
                                }
                            }
                        }
                        // Innings 2 overwrites whichever team it names, replacing any score
                        // innings 1 set for that team.
                        if (!TextUtils.isEmpty(scorecardList.getLiveMatches().getData().getMatches().get(i)
                                .getInngs_2())) {
                            String[] secondSplit =
                                    Objects.requireNonNull(scorecardList
                                            .getLiveMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getInngs_2())
                                            .split("\\|");
                            if (secondSplit != null && secondSplit.length == 3
                                    && !secondSplit[0].trim().isEmpty()
                                    && !secondSplit[1].trim().isEmpty()
                                    && !secondSplit[2].trim().isEmpty()) {
                                if (Objects.equals(scorecardList.getLiveMatches().getData().getMatches().get(i)
                                        .getTeam1sabbr(), secondSplit[0].trim())) {
                                    scorecardList.getLiveMatches().getData().getMatches().get(i).setScoreTeam1
                                            (secondSplit[1]);
                                    scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam1
                                            (secondSplit[2] + " ov");
                                } else {
                                    scorecardList.getLiveMatches().getData().getMatches().get(i).setScoreTeam2
                                            (secondSplit[1]);
                                    scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam2
                                            (secondSplit[2] + " ov");
                                }
                            }
                        }
                        // Innings 3 joins with the earlier score of the team it names. That team's
                        // score must already be non-null, or formatting stops with a
                        // NullPointerException.
                        if (!TextUtils.isEmpty(scorecardList.getLiveMatches().getData().getMatches().get(i)
                                .getInngs_3())) {
                            String[] thirdSplit =
                                    Objects.requireNonNull(scorecardList
                                            .getLiveMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getInngs_3())
                                            .split("\\|");
                            if (thirdSplit != null && thirdSplit.length == 3
                                    && !thirdSplit[0].trim().isEmpty()
                                    && !thirdSplit[1].trim().isEmpty()
                                    && !thirdSplit[2].trim().isEmpty()) {
                                // The emptiness test on team1sabbr here does not change routing
                                // compared with the type 4 live pass, which compares directly.
                                if (!TextUtils.isEmpty(scorecardList.getLiveMatches().getData().getMatches().get(i)
                                        .getTeam1sabbr())
                                        && Objects.equals(scorecardList.getLiveMatches().getData().getMatches()
                                        .get(i).getTeam1sabbr(), thirdSplit[0].trim())) {
                                    String currScore = Objects.requireNonNull(scorecardList
                                            .getLiveMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getScoreTeam1());
                                    // Example: an earlier team 1 score of "321/6" gives "321 & ".
                                    // When team1sabbr is "SA", innings 3 "SA|77/1|19.0" yields
                                    // "321 & 77/1" and overs "19.0 ov".
                                    String[] scoreSplit = currScore.split("/");
                                    if (scoreSplit != null && scoreSplit.length == 2) {
                                        currScore = scoreSplit[0].trim() + " & ";
                                    } else {
                                        currScore = currScore + " & ";
                                    }
                                    scorecardList
                                            .getLiveMatches()
                                            .getData()
                                            .getMatches().get(i).setScoreTeam1(currScore + thirdSplit[1].trim());
                                    if (!thirdSplit[2].isEmpty() && !thirdSplit[2].equalsIgnoreCase(" ")) {
                                        scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam1(thirdSplit[2] + " ov");
                                    } else {
                                        scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam1("");
                                    }
                                } else {
                                    // Team 2 needs a non-null earlier score as well; an empty one
                                    // is kept as an empty string.
                                    String currScore = Objects.requireNonNull(scorecardList
                                            .getLiveMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getScoreTeam2());
                                    String[] scoreSplit = currScore.split("/");
                                    if (scoreSplit != null && scoreSplit.length == 2) {
                                        currScore = scoreSplit[0].trim();
                                    }
                                    // The team 2 combination reverses the order: an earlier "250"
                                    // and an innings 3 score of "101/2" give "101/2&250".
                                    scorecardList.getLiveMatches().getData().getMatches().get(i).setScoreTeam2
                                            (thirdSplit[1] + "&" + currScore);
                                    if (!thirdSplit[2].isEmpty() && !thirdSplit[2].equalsIgnoreCase(" ")) {
                                        scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam2
                                                (thirdSplit[2] + " ov");
                                    } else {
                                        scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam2("");
                                    }
                                }
                            }
                        }
                        // Handles innings 4 for live matches under type 1 exactly as innings 3,
                        // reading the score the previous innings steps left.
                        if (!TextUtils.isEmpty(scorecardList.getLiveMatches().getData().getMatches().get(i)
                                .getInngs_4())) {
                            String[] fourthSplit =
                                    Objects.requireNonNull(scorecardList
                                            .getLiveMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getInngs_4())
                                            .split("\\|");
                            if (fourthSplit != null && fourthSplit.length == 3
                                    && !fourthSplit[0].trim().isEmpty()
                                    && !fourthSplit[1].trim().isEmpty()
                                    && !fourthSplit[2].trim().isEmpty()) {
                                if (!TextUtils.isEmpty(scorecardList.getLiveMatches().getData().getMatches().get(i)
                                        .getTeam1sabbr())
                                        && Objects.equals(scorecardList.getLiveMatches().getData().getMatches()
                                        .get(i).getTeam1sabbr(), fourthSplit[0].trim())) {
                                    // A null team 1 score throws. Otherwise "410/10" becomes "410
                                    // & " before the trimmed innings 4 score is added.
                                    String currScore = Objects.requireNonNull(scorecardList
                                            .getLiveMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getScoreTeam1());
                                    String[] scoreSplit = currScore.split("/");
                                    if (scoreSplit != null && scoreSplit.length == 2) {
                                        currScore = scoreSplit[0].trim() + " & ";
                                    } else {
                                        currScore = currScore + " & ";
                                    }
                                    scorecardList
                                            .getLiveMatches()
                                            .getData()
                                            .getMatches().get(i).setScoreTeam1(currScore + fourthSplit[1]
                                            .trim());
                                    if (!fourthSplit[2].isEmpty() && !fourthSplit[2].equalsIgnoreCase(" ")) {
                                        scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam1(
                                                fourthSplit[2] + " ov");
                                    } else {
                                        scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam1("");
                                    }
                                } else {
                                    // Team 2's earlier score is cut to its runs only when it has
                                    // exactly one slash; otherwise the whole string is kept before
                                    // the join.
                                    String currScore = Objects.requireNonNull(scorecardList
                                            .getLiveMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getScoreTeam2());
                                    String[] scoreSplit = currScore.split("/");
                                    if (scoreSplit != null && scoreSplit.length == 2) {
                                        currScore = scoreSplit[0].trim();
                                    }
                                    scorecardList.getLiveMatches().getData().getMatches().get(i).setScoreTeam2
                                            (fourthSplit[1] + "&" + currScore);
                                    if (!fourthSplit[2].isEmpty() && !fourthSplit[2].equalsIgnoreCase(" ")) {
                                        scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam2(fourthSplit[2] + " ov");
                                    } else {
                                        scorecardList.getLiveMatches().getData().getMatches().get(i).setOversTeam2("");
                                    }
                                }
                            }
                        }

                        // Runs after the innings steps, so any side that got no score from innings
                        // 1 to 4, and had none from the server, shows "To Bat".
                        if (TextUtils.isEmpty(scorecardList.getLiveMatches().getData().getMatches().get(i)
                                .getScoreTeam1())) {
                            scorecardList.getLiveMatches().getData().getMatches().get(i).setScoreTeam1("To Bat");
                        }
                        if (TextUtils.isEmpty(scorecardList.getLiveMatches().getData().getMatches().get(i)
                                .getScoreTeam2())) {
                            scorecardList.getLiveMatches().getData().getMatches().get(i).setScoreTeam2("To Bat");
                        }
                    }
                }
            }
        } else if (type == 3) {
            // The type 3 recent pass follows the same steps as the recent pass under type 4, so
            // both produce the same fields for the same input. The live and upcoming lists are not
            // touched.
            if (scorecardList.getRecentMatches() != null && scorecardList.getRecentMatches().getData() != null) {
                if (scorecardList.getRecentMatches().getData().getMatches().size() > 0) {
                    for (int i = 0; i < scorecardList.getRecentMatches().getData().getMatches().size(); i++) {
                        scorecardList.getRecentMatches().getData().getMatches().get(i)
                                .setMatchType(3);
                        // crr is overwritten with desc only when desc has text.
                        if (!TextUtils.isEmpty(scorecardList.getRecentMatches().getData().getMatches().get(i).getDesc())) {
                            scorecardList.getRecentMatches().getData().getMatches().get(i)
                                    .setCrr(scorecardList.getRecentMatches().getData().getMatches().get(i).getDesc());
                        }
                        if (!TextUtils.isEmpty(scorecardList.getRecentMatches().getData().getMatches().get(i).getInngs_1())) {
                            String[] firstSplit = scorecardList.getRecentMatches().getData().getMatches().get(i).getInngs_1().split("\\|");
                            // Needs exactly three non-blank parts. A value such as "WI|145/10" has
                            // only two parts and leaves the match's scores unchanged.
                            if (firstSplit != null && firstSplit.length == 3
                                    && !firstSplit[0].trim().isEmpty() && !firstSplit[1].trim().isEmpty() && !firstSplit[2].trim().isEmpty()) {
                                if (!TextUtils.isEmpty(scorecardList.getRecentMatches().getData().getMatches().get(i).getTeam1sabbr())
                                        && Objects.equals(scorecardList.getRecentMatches().getData().getMatches().get(i).getTeam1sabbr(), firstSplit[0].trim())) {
                                    scorecardList.getRecentMatches().getData().getMatches().get(i).setScoreTeam1(firstSplit[1]);
                                    // The overs are suffixed without a separate check. This
                                    // matches the checked form elsewhere because the overs part is
                                    // already non-blank.
                                    scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam1(
                                            firstSplit[2] + " ov");
                                } else {
                                    scorecardList.getRecentMatches().getData().getMatches().get(i).setScoreTeam2(firstSplit[1]);
                                    scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam2(
                                            firstSplit[2] + " ov");
                                }
                            }
                        }
                        // Innings 2 replaces the named team's score and overs rather than adding
                        // to them.
                        if (!TextUtils.isEmpty(scorecardList.getRecentMatches().getData().getMatches().get(i).getInngs_2())) {
                            String[] secondSplit =
                                    Objects.requireNonNull(scorecardList
                                            .getRecentMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getInngs_2())
                                            .split("\\|");
                            if (secondSplit != null && secondSplit.length == 3
                                    && !secondSplit[0].trim().isEmpty()
                                    && !secondSplit[1].trim().isEmpty()
                                    && !secondSplit[2].trim().isEmpty()) {
                                // There is no emptiness test on team1sabbr here. A null or empty
                                // value never equals the non-blank first part, so routing matches
                                // innings 1.
                                if (Objects.equals(scorecardList
                                        .getRecentMatches()
                                        .getData()
                                        .getMatches().get(i).getTeam1sabbr(), secondSplit[0].trim())) {
                                    scorecardList.getRecentMatches().getData().getMatches().get(i).setScoreTeam1(secondSplit[1]);
                                    scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam1(
                                            secondSplit[2] + " ov");
                                } else {
                                    scorecardList.getRecentMatches().getData().getMatches().get(i).setScoreTeam2(secondSplit[1]);
                                    scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam2(
                                            secondSplit[2] + " ov");
                                }
                            }
                        }
                        // Innings 3 needs the named team to hold a score already. Otherwise
                        // requireNonNull throws and the rest of the recent list stays unformatted.
                        if (!TextUtils.isEmpty(scorecardList.getRecentMatches().getData().getMatches().get(i).getInngs_3())) {
                            String[] thirdSplit =
                                    Objects.requireNonNull(scorecardList
                                            .getRecentMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getInngs_3())
                                            .split("\\|");
                            if (thirdSplit != null && thirdSplit.length == 3
                                    && !thirdSplit[0].trim().isEmpty()
                                    && !thirdSplit[1].trim().isEmpty()
                                    && !thirdSplit[2].trim().isEmpty()) {
                                if (!TextUtils.isEmpty(scorecardList.getRecentMatches().getData().getMatches().get(i).getTeam1sabbr())
                                        && Objects.equals(scorecardList
                                        .getRecentMatches()
                                        .getData()
                                        .getMatches().get(i).getTeam1sabbr(), thirdSplit[0].trim())) {
                                    String currScore = Objects.requireNonNull(scorecardList
                                            .getRecentMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getScoreTeam1());
                                    // A team 1 score of "180/10" becomes "180 & ", and the trimmed
                                    // innings 3 score is then appended, giving for example "180 &
                                    // 64/2".
                                    String[] scoreSplit = currScore.split("/");
                                    if (scoreSplit != null && scoreSplit.length == 2) {
                                        currScore = scoreSplit[0].trim() + " & ";
                                    } else {
                                        currScore = currScore + " & ";
                                    }
                                    scorecardList
                                            .getRecentMatches()
                                            .getData()
                                            .getMatches().get(i).setScoreTeam1(currScore + thirdSplit[1].trim());
                                    if (!thirdSplit[2].isEmpty() && !thirdSplit[2].equalsIgnoreCase(" ")) {
                                        scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam1(
                                                thirdSplit[2] + " ov");
                                    } else {
                                        scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam1("");
                                    }
                                } else {
                                    String currScore = Objects.requireNonNull(scorecardList
                                            .getRecentMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getScoreTeam2());
                                    String[] scoreSplit = currScore.split("/");
                                    if (scoreSplit != null && scoreSplit.length == 2) {
                                        currScore = scoreSplit[0].trim();
                                    }
                                    // For team 2, an earlier "230/9" is cut to "230" and written
                                    // after the new score, giving for example "112/5&230".
                                    scorecardList
                                            .getRecentMatches()
                                            .getData()
                                            .getMatches().get(i).setScoreTeam2(thirdSplit[1] + "&" + currScore);
                                    if (!thirdSplit[2].isEmpty() && !thirdSplit[2].equalsIgnoreCase(" ")) {
                                        scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam2(
                                                thirdSplit[2] + " ov");
                                    } else {
                                        scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam2("");
                                    }
                                }
                            }
                        }
                        // Innings 4 repeats the innings 3 steps on the score left by innings 1 to
                        // 3.
                        if (!TextUtils.isEmpty(scorecardList.getRecentMatches().getData().getMatches().get(i).getInngs_4())) {
                            String[] fourthSplit =
                                    Objects.requireNonNull(scorecardList
                                            .getRecentMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getInngs_4())
                                            .split("\\|");
                            if (fourthSplit != null && fourthSplit.length == 3
                                    && !fourthSplit[0].trim().isEmpty()
                                    && !fourthSplit[1].trim().isEmpty()
                                    && !fourthSplit[2].trim().isEmpty()) {
                                if (!TextUtils.isEmpty(scorecardList.getRecentMatches().getData().getMatches().get(i).getTeam1sabbr())
                                        && Objects.equals(scorecardList
                                        .getRecentMatches()
                                        .getData()
                                        .getMatches().get(i).getTeam1sabbr(), fourthSplit[0].trim())) {
                                    // Throws on a null team 1 score. Otherwise it builds the same
                                    // form as before: earlier runs, " & ", then the trimmed newer
                                    // score.
                                    String currScore = Objects.requireNonNull(scorecardList
                                            .getRecentMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getScoreTeam1());
                                    String[] scoreSplit = currScore.split("/");
                                    if (scoreSplit != null && scoreSplit.length == 2) {
                                        currScore = scoreSplit[0].trim() + " & ";
                                    } else {
                                        currScore = currScore + " & ";
                                    }
                                    scorecardList
                                            .getRecentMatches()
                                            .getData()
                                            .getMatches().get(i).setScoreTeam1(currScore + fourthSplit[1].trim());
                                    if (!fourthSplit[2].isEmpty() && !fourthSplit[2].equalsIgnoreCase(" ")) {
                                        scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam1(
                                                fourthSplit[2] + " ov");
                                    } else {
                                        scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam1("");
                                    }
                                } else {
                                    // On the team 2 path, a null earlier score throws, and the
                                    // result puts the new score first, then "&", then the earlier
                                    // runs.
                                    String currScore = Objects.requireNonNull(scorecardList
                                            .getRecentMatches()
                                            .getData()
                                            .getMatches()
                                            .get(i)
                                            .getScoreTeam2());
                                    String[] scoreSplit = currScore.split("/");
                                    if (scoreSplit != null && scoreSplit.length == 2) {
                                        currScore = scoreSplit[0].trim();
                                    }
                                    scorecardList
                                            .getRecentMatches()
                                            .getData()
                                            .getMatches().get(i).setScoreTeam2(fourthSplit[1] + "&" + currScore);
                                    if (!fourthSplit[2].isEmpty() && !fourthSplit[2].equalsIgnoreCase(" ")) {
                                        scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam2(fourthSplit[2] + " ov");
                                    } else {
                                        scorecardList.getRecentMatches().getData().getMatches().get(i).setOversTeam2("");
                                    }
                                }
                            }
                        }

                        // Fills in after all innings, so teams with no score show "To Bat", while
                        // scores containing any text, even spaces, stay as they are.
                        if (TextUtils.isEmpty(scorecardList.getRecentMatches().getData().getMatches().get(i).getScoreTeam1())) {
                            scorecardList.getRecentMatches().getData().getMatches().get(i).setScoreTeam1("To Bat");
                        }
                        if (TextUtils.isEmpty(scorecardList.getRecentMatches().getData().getMatches().get(i).getScoreTeam2())) {
                            scorecardList.getRecentMatches().getData().getMatches().get(i).setScoreTeam2("To Bat");
                        }
                    }
                }
            }
        } else if (scorecardList.getUpcomingMatches() != null
                && scorecardList.getUpcomingMatches().getData() != null) {
            // Reached for any type other than 1 and 3, including 4 and unknown values such as 0 or
            // 2: upcoming matches are stamped with type 2 and nothing else changes. A null
            // upcoming wrapper or data skips this step, while a null match list throws.
            if (scorecardList.getUpcomingMatches().getData().getMatches().size() > 0) {
                for (int i = 0; i < scorecardList.getUpcomingMatches().getData().getMatches().size(); i++) {
                    scorecardList.getUpcomingMatches().getData().getMatches().get(i)
                            .setMatchType(2);
                }
            }
        }
        // Returns the argument itself rather than a copy, so a caller still holding the model it
        // passed in sees every change.
        return scorecardList;
    }

}
