// Stand-in for the Bukkit API's PlayerQuitEvent: a player has left the online list.
package org.bukkit.event.player;

public class PlayerQuitEvent {
}
