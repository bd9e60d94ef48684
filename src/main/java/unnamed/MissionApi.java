package unnamed;

public interface MissionApi {

    /**
     * MissionRepository names these parameters differently; arguments keep their positions.
     */
    void completeMission(String missionId, String missionType, String userId);

}
