/*
 * Plain holder for one candidate's party, name, image URL and party logo URL, each starting null.
 * The fields are package-private, so classes in this package can set them directly as well as
 * through the setters.
 */
package com.drarotor.ui.election;

public class CandidateItem {
    String party, candidate, image, partyLogo;

    public String getParty() {
        return party;
    }

    public String getImage() {
        return image;
    }

    public String getCandidate() {
        return candidate;
    }

    public String getPartyLogo() {
        return partyLogo;
    }

    public void setParty(String party) {
        this.party = party;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCandidate(String candidate) {
        this.candidate = candidate;
    }

    public void setPartyLogo(String partyLogo) {
        this.partyLogo = partyLogo;
    }
}
