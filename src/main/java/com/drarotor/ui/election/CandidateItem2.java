/*
 * Mutable holder for one candidate row. CandidatesFragment fills it from loaded KCData entries and
 * CandidateListAdapter2 reads it through the getters when binding a row.
 */
package com.drarotor.ui.election;

public class CandidateItem2 {
    /**
     * Fields are package-private and start null. constituency may be null or empty, in which case
     * the adapter hides that line. status and statusImage are set only on the win/loss path of
     * CandidatesFragment.
     */
    String candidateName, constituency, party, partyLogo, status, statusImage, imageUrl;

    public String getParty() {
        return party;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getConstituency() {
        return constituency;
    }

    public String getCandidateName() {
        return candidateName;
    }

    public String getPartyLogo() {
        return partyLogo;
    }

    public String getStatusImage() {
        return statusImage;
    }

    public void setParty(String party) {
        this.party = party;
    }

    public void setImageUrl(String image) {
        this.imageUrl = image;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setConstituency(String constituency) {
        this.constituency = constituency;
    }

    public void setCandidateName(String candidate) {
        this.candidateName = candidate;
    }

    public void setPartyLogo(String partylogo) {
        this.partyLogo = partylogo;
    }

    public void setStatusImage(String statusImage) {
        this.statusImage = statusImage;
    }
}
