/*
 * Declares three constants, GET_IMAGES_LIST, GET_SONGS_LIST and GET_VIDEOS_LIST, with no other
 * members.
 */
package utils.httptask;

public enum API_NAME {
	GET_IMAGES_LIST, GET_SONGS_LIST, GET_VIDEOS_LIST;
}
