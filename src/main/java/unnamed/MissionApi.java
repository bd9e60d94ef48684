/*
 * Declares marking one task complete for a user.
 */
package unnamed;

public interface MissionApi {

    void completeMission(String userId, String userName, String taskId);

}
