package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.runelite.api.ChatLineBuffer;
import net.runelite.api.MessageNode;
import net.runelite.api.Nameable;
import net.runelite.api.Player;
import net.runelite.api.PlayerComposition;
import net.runelite.api.Preferences;
import net.runelite.api.dbtable.DBRowConfig;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.kit.KitType;

/**
 * How a host meets the running client: it makes the client with Callbacks that print what they
 * receive, starts it, and every five seconds reads its chat buffers, preferences and friend list
 * through the host-API interfaces. After its first read it sets the remembered name (the login
 * name) and the sound-effect volume (64), which the client saves when its window closes. Run it
 * with the server stand-in up (see the README).
 */
public final class HostExample
{
	public static void main(String[] args) throws InterruptedException
	{
		client.instance = new client();
		client.instance.callbacks = new Callbacks()
		{
			@Override
			public void post(Object event)
			{
				System.out.println("event: " + event);
			}

			@Override
			public void postDeferred(Object event)
			{
				System.out.println("event after the tick: " + event);
			}
		};
		Thread game = new Thread(() -> client.main(args), "client");
		game.start();
		net.runelite.api.Client host = client.instance;
		boolean first = true;
		while (game.isAlive())
		{
			Thread.sleep(5000);
			for (Map.Entry<Integer, ChatLineBuffer> buffer : host.getChatLineMap().entrySet())
			{
				MessageNode[] lines = buffer.getValue().getLines();
				for (int i = buffer.getValue().getLength() - 1; i >= 0; i--)
				{
					System.out.println("chat " + buffer.getKey() + " " + lines[i].getName() + ": " + lines[i].getValue());
				}
			}
			Preferences preferences = host.getPreferences();
			System.out.println("preferences: name " + preferences.getRememberedUsername() + " (hidden " + preferences.getHideUsername() + "), sound effects " + preferences.getSoundEffectVolume() + ", area sounds " + preferences.getAreaSoundEffectVolume());
			if (first)
			{
				preferences.setRememberedUsername(client.name);
				preferences.setSoundEffectVolume(64);
				first = false;
			}
			for (Nameable friend : host.getFriendContainer().getMembers())
			{
				System.out.println("friend: " + friend.getName() + (friend.getPrevName() == null ? "" : " (was " + friend.getPrevName() + ")"));
			}
			// Once logged in: the local player's look, and a DB row of the data folder.
			Player local = host.getLocalPlayer();
			PlayerComposition look = local == null ? null : local.getPlayerComposition();
			if (look != null)
			{
				List<Integer> kits = new ArrayList<>();
				for (KitType slot : KitType.values())
				{
					kits.add(look.getKitId(slot));
				}
				System.out.println("local player: kits " + kits + ", colours " + Arrays.toString(look.getColors()) + (look.isFemale() ? ", female" : ", male"));
				DBRowConfig row = host.getDBRowConfig(0);
				System.out.println("DB row 0 of table " + row.getTableID() + ": column 0 " + Arrays.toString(host.getDBTableField(0, 0, 0)) + ", column 1 " + Arrays.toString(host.getDBTableField(0, 1, 0)));
			}
		}
	}
}
