package net.belmeren.guessfootballplayer;

/**
 * One player of the database: the id names the photo drawable p_<id>.
 */
public class ModelPlayer {
    private final int playerId;
    private final String playerName;

    public ModelPlayer(int playerId, String playerName) {
        this.playerId = playerId;
        this.playerName = playerName;
    }

    public int getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }
}
