/*
 * Enumerates participant reactions, each pairing a numeric id with a display name and a drawable
 * resource id, and getReaction maps an id back to its constant.
 */
package com.solnetro.conference.reaction;

import com.example.reveconference.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum Reaction {

    RAISE_HAND(1, "Raise Hand" , R.drawable.react_raise_hand_on),
        /**
         * NO_REACTION carries -1 as both id and image, so its imageID is not a drawable and must
         * not be loaded.
         */
        NO_REACTION(-1, "No reaction", -1 );

    private static Logger logger = LoggerFactory.getLogger(Reaction.class.getName());

    private int     reactID;
    private String  reactName;
    private int     imageID;



    Reaction(int reactID, String name, int imageID) {
        this.reactID = reactID;
        this.reactName = name;
        this.imageID =  imageID;
    }

    public int getReactID() {
        return reactID;
    }

    public String getReactName() {
        return reactName;
    }

    public int getImageID() {
        return imageID;
    }

    /**
     * Scans values() in order; an id that matches no constant yields null, not NO_REACTION.
     */
    public static Reaction getReaction(int id){
        for (Reaction type : Reaction.values()) {
            if(type.getReactID() == id ){
                return type;
            }
        }
        return null ;
    }

}
