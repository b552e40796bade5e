// Stand-in for the Bukkit API's PlayerQuitEvent.
package org.bukkit.event.player;

public class PlayerQuitEvent {
}
