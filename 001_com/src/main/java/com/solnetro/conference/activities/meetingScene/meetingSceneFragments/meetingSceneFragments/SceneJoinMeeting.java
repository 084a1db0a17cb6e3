/*
 * Declares a class with no fields or methods, holding nothing.
 */
package com.solnetro.conference.activities.meetingScene.meetingSceneFragments.meetingSceneFragments;

public class SceneJoinMeeting {
}
