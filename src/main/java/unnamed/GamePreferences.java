/*
 * Holds the client's saved settings (volumes, display mode, camera zoom, a remembered username,
 * several flags and a small map of ints keyed by the hash of a lowercased string) and converts
 * them to and from a versioned byte record. loadPreferences reads the whole settings file and
 * passes it to the buffer constructor, which reads fields in a fixed order and gates each on the
 * version byte. savePreferences writes the output of serializeChecked, which emits version 12 with
 * every field in that same order. Each int field is kept in a multiplied form: setters multiply by
 * one constant, and getters and serializers multiply by another. Both constructors post
 * VolumeChanged events, so GameClient.instance must already be set when either runs.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.runelite.api.Preferences;
import net.runelite.api.events.VolumeChanged;

public class GamePreferences implements SettingsListener, Preferences {

   static final int SETTINGS_VERSION = 21;
   static final int DEFAULT_FLAGS = 70;
   /**
    * Raw LinkedHashMap from Integer hash keys (built by hashKey) to Integer values. Its insertion
    * order matters: when the map is full, the put methods evict the first entry the iterator
    * returns, which is the oldest key inserted. Replacing the value of an existing key keeps that
    * key's position.
    */
   final Map tokens;
   static final String TOKENS_PATH = "game-session/v1/tokens";
   static final int DEFAULT_WIDTH = 320;
   static final int DEFAULT_HEIGHT = 67;
   /**
    * The put methods enforce this cap with a literal 10 rather than through this constant, so
    * changing the cap means changing those literals.
    */
   static final int MAX_TOKENS = 10;
   int displayMode;
   /**
    * Stored as zoom * -590285391 and read back by multiplying with -1678757039. The buffer
    * constructor's default of -590285391 is the setter form of zoom 1, while the no-argument
    * constructor overwrites it with zoom 2 via resetCameraZoom.
    */
   int cameraZoom;
   /**
    * A plain double that the file carries as a whole percentage. A stored byte of 80 loads as 0.8,
    * and saving truncates 100 * masterVolume back to an int, so 0.555 is written as 55.
    */
   double masterVolume;
   int musicVolume;
   boolean muted;
   boolean hideUsername;
   int soundEffectVolume;
   int areaSoundEffectVolume;
   String rememberedUsername;
   int lastLoginTime;
   boolean muteFlag;
   boolean autoLogin;
   boolean member;
   int userId;

   /**
    * Builds defaults for a fresh install. The field order matches the buffer constructor; the only
    * difference is the final resetCameraZoom, which sets zoom 2 where the buffer constructor
    * leaves zoom 1.
    */
   GamePreferences() {
      this.tokens = new LinkedHashMap();
      this.hideUsername = false;
      this.muted = false;
      this.masterVolume = 0.8D;
      this.musicVolume = 1592142807;
      // Each volume assignment is followed by its own VolumeChanged post. The post goes through
      // GameClient.instance.getCallbacks(), which must be available before construction.
      this.postMusicChanged(-1);
      this.soundEffectVolume = 435926713;
      this.postEffectsChanged(-1);
      this.areaSoundEffectVolume = -1096701545;
      this.postAreaChanged(-1);
      this.displayMode = 1627363809;
      this.rememberedUsername = null;
      this.cameraZoom = -590285391;
      this.lastLoginTime = 816157745;
      this.muteFlag = false;
      // resetDefaults returns without doing anything, so the defaults set above are the whole
      // result.
      this.resetDefaults(true, -1423116701);
      this.resetCameraZoom();
   }

   /**
    * Starts from the same defaults as the no-argument constructor, then overwrites only the fields
    * that the record's version says are present. Anything the record lacks keeps its default.
    */
   GamePreferences(DataReader buffer) {
      this.tokens = new LinkedHashMap();
      this.hideUsername = false;
      this.muted = false;
      this.masterVolume = 0.8D;
      this.musicVolume = 1592142807;
      this.postMusicChanged(-1);
      this.soundEffectVolume = 435926713;
      this.postEffectsChanged(-1);
      this.areaSoundEffectVolume = -1096701545;
      this.postAreaChanged(-1);
      this.displayMode = 1627363809;
      this.rememberedUsername = null;
      this.cameraZoom = -590285391;
      this.lastLoginTime = 816157745;
      this.muteFlag = false;
      // A null reader, or a reader with no backing array, keeps every default.
      if (null != buffer && buffer.data != null) {
         int version = buffer.readUnsignedByte(2083312525);
         // readUnsignedByte cannot yield a negative value, so in practice only a version above 12
         // is rejected. Twelve is the version every serializer here writes. On rejection, reading
         // stops and all remaining fields keep their defaults.
         if(version < 0 || version > 12) {
            this.resetDefaults(true, -1968432749);
            return;
         }

         // Only the exact byte value 1 turns autoLogin on; 0 or any other value leaves it false.
         if(buffer.readUnsignedByte(1098118353) == 1) {
            this.autoLogin = true;
         }

         // The read order below must match the write order in the serializers, not the version
         // numbers. cameraZoom (version above 3) is read before the token map (version above 2),
         // and serialize writes them in that order too.
         if(version > 1) {
            this.member = 1 == buffer.readUnsignedByte(1891993785);
         }

         if(version > 3) {
            // Converts the stored byte into the same multiplied form that setCameraZoomValue uses,
            // so a byte of 3 yields 3 * -590285391.
            this.cameraZoom = buffer.readUnsignedByte(1508479634) * -590285391;
         }

         if(version > 2) {
            // The count is one unsigned byte (0 to 255), and each entry is two 4-byte ints, key
            // then value. This loop does not apply the 10-entry cap, so a record with more entries
            // loads them all.
            int count = buffer.readUnsignedByte(652702475);

            for(int index = 0; index < count; ++index) {
               int key = buffer.readInt(-321592527);
               int value = buffer.readInt(1633082454);
               this.tokens.put(Integer.valueOf(key), Integer.valueOf(value));
            }
         }

         if(version > 4) {
            this.rememberedUsername = buffer.readString((byte)-84);
         }

         if(version > 5) {
            this.hideUsername = buffer.readBoolean(-456678070);
         }

         if(version > 6) {
            // Example: a byte of 55 becomes 0.55. The range from a file is 0.0 to 2.55.
            this.masterVolume = (double)buffer.readUnsignedByte(1891217886) / 100.0D;
            // The three volume bytes are stored in the same multiplied forms the volume setters
            // use, and each one posts its matching VolumeChanged event just as the defaults did.
            this.musicVolume = buffer.readUnsignedByte(2056899172) * -1204934487;
             this.postMusicChanged(-1);
            this.soundEffectVolume = buffer.readUnsignedByte(945089688) * -1822774073;
             this.postEffectsChanged(-1);
            this.areaSoundEffectVolume = buffer.readUnsignedByte(2064765365) * -482096407;
             this.postAreaChanged(-1);
         }

         if(version > 7) {
            this.displayMode = buffer.readUnsignedByte(815143492) * -1627363809;
         }

         if(version > 8) {
            this.muted = buffer.readUnsignedByte(1332991790) == 1;
         }

         if(version > 9) {
            // userId is a full 4-byte int, unlike the other numeric settings, which are single
            // bytes.
            this.userId = buffer.readInt(1929181223) * 397854265;
         }

         if(version > 10) {
            this.lastLoginTime = buffer.readUnsignedByte(1947462862) * 891639769;
         }

         if(version > 11) {
            // the stored value is read but not used
            buffer.readUnsignedByte(2044448034);
            this.muteFlag = false;
         }

      } else {
         // No data to read, so the defaults set above stand; resetDefaults changes nothing.
         this.resetDefaults(true, -1863622109);
      }
   }

   /**
    * Writes version 12 followed by every field in the order the buffer constructor reads them, so
    * its output loads back through that constructor with no field skipped. The buffer is created
    * with size 419. serializeForStorage, serializeV2 and serializeChecked (with its passing value)
    * produce the same bytes.
    */
   DataReader serialize() {
      DataReader buffer = new DataReader(419, true);
      buffer.writeByte(12, 1400456705);
      buffer.writeByte(this.autoLogin?1:0, 1483828140);
      buffer.writeByte(this.member?1:0, 1721403027);
      // Multiplying by -1678757039 turns the stored form back into the value that the
      // constructor's readUnsignedByte path expects. The same pairing holds for each byte-sized
      // setting below.
      buffer.writeByte(this.cameraZoom * -1678757039, 1868526041);
      // The token count is written as one byte, which holds any size the put methods allow (at
      // most 10). A map loaded with more than 255 entries would not fit in this byte.
      buffer.writeByte(this.tokens.size(), 1960811652);
      Iterator iterator = this.tokens.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         DataReader.writeInt(buffer, (Integer)entry.getKey(), (byte)1);
         DataReader.writeInt(buffer, (Integer)entry.getValue(), (byte)-112);
      }

      // A null username is written as an empty string so writeString always gets a value.
      buffer.writeString(this.rememberedUsername != null ? this.rememberedUsername:"", 1295660043);
      DataReader.writeBoolean(buffer, this.hideUsername, 200937032);
      // The double is truncated to a whole percentage; the constructor divides it by 100 on load.
      buffer.writeByte((int)(100.0D * this.masterVolume), 1932023200);
      buffer.writeByte(this.musicVolume * 833420185, 1774859469);
      buffer.writeByte(this.soundEffectVolume * 278811895, 1767186311);
      buffer.writeByte(this.areaSoundEffectVolume * 595045721, 1253409167);
      buffer.writeByte(this.displayMode * -1880517153, 1107170910);
      buffer.writeByte(this.muted?1:0, 551259387);
      // userId goes out as a 4-byte int, matching the constructor's readInt at version above 9.
      DataReader.writeInt(buffer, 829114377 * this.userId, (byte)8);
      buffer.writeByte(-586958743 * this.lastLoginTime, 1627615971);
      buffer.writeByte(this.muteFlag?1:0, 2071161433);
      return buffer;
   }

   /**
    * Byte-for-byte the same layout as serialize; it only splits the multiplied values into locals
    * before writing them.
    */
   DataReader serializeForStorage() {
      DataReader buf = new DataReader(419, true);
      buf.writeByte(12, 891041296);
      buf.writeByte(this.autoLogin ? 1 : 0, 1764130802);
      buf.writeByte(this.member ? 1 : 0, 1230389157);
      buf.writeByte(this.cameraZoom * -1678757039, 2075482528);
      buf.writeByte(this.tokens.size(), 811972259);
      Iterator iterator = this.tokens.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         DataReader.writeInt(buf, (Integer)entry.getKey(), (byte)-13);
         DataReader.writeInt(buf, (Integer)entry.getValue(), (byte)-74);
      }

      buf.writeString(this.rememberedUsername != null?this.rememberedUsername:"", 1133139861);
      DataReader.writeBoolean(buf, this.hideUsername, 200937032);
      int vol = (int)(100.0D * this.masterVolume);
      buf.writeByte(vol, 1521620008);
      int musicVol = this.musicVolume * 833420185;
      buf.writeByte(musicVol, 1168547049);
      int soundVol = this.soundEffectVolume * 278811895;
      buf.writeByte(soundVol, 542809035);
      int areaVol = this.areaSoundEffectVolume * 595045721;
      buf.writeByte(areaVol, 1206258812);
      int mode = this.displayMode * -1880517153;
      buf.writeByte(mode, 916765913);
      buf.writeByte(this.muted ? 1 : 0, 2100033445);
      DataReader.writeInt(buf, 829114377 * this.userId, (byte)2);
      buf.writeByte(-586958743 * this.lastLoginTime, 770137816);
      buf.writeByte(this.muteFlag ? 1 : 0, 1904188579);
      return buf;
   }

   /**
    * Same layout and values as serialize, with version 12 and every field in reader order.
    */
   DataReader serializeV2() {
      DataReader b = new DataReader(419, true);
      b.writeByte(12, 884945172);
      b.writeByte(this.autoLogin ? 1 : 0, 1456115670);
      b.writeByte(this.member ? 1 : 0, 1428515670);
      b.writeByte(this.cameraZoom * -1678757039, 883594451);
      b.writeByte(this.tokens.size(), 1771356146);
      Iterator iterator = this.tokens.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         DataReader.writeInt(b, (Integer)entry.getKey(), (byte)30);
         DataReader.writeInt(b, (Integer)entry.getValue(), (byte)27);
      }

      b.writeString(this.rememberedUsername != null?this.rememberedUsername:"", 947564759);
      DataReader.writeBoolean(b, this.hideUsername, 200937032);
      b.writeByte((int)(100.0D * this.masterVolume), 1405968634);
      b.writeByte(this.musicVolume * 833420185, 740962260);
      b.writeByte(this.soundEffectVolume * 278811895, 1054143170);
      b.writeByte(this.areaSoundEffectVolume * 595045721, 690686443);
      b.writeByte(this.displayMode * -1880517153, 1077791865);
      b.writeByte(this.muted ? 1 : 0, 710145318);
      DataReader.writeInt(b, 829114377 * this.userId, (byte)-104);
      b.writeByte(-586958743 * this.lastLoginTime, 1323642980);
      b.writeByte(this.muteFlag ? 1 : 0, 1804376954);
      return b;
   }

   /**
    * The public entry point to serializeChecked. It passes 1301756667, the one value for which
    * none of that method's guards throw.
    */
   public DataReader serializeForExport() {
      return this.serializeChecked(1301756667);
   }

   /**
    * Produces the same bytes as serialize when check is 1301756667. With any other value it throws
    * IllegalStateException as soon as a guarded branch runs: autoLogin, member, muted or muteFlag
    * being true, a non-empty token map, or a non-null username. An all-false, empty state
    * serializes without throwing whatever check is.
    */
   DataReader serializeChecked(int check) {
      try {
         DataReader buffer = new DataReader(419, true);
         buffer.writeByte(12, 965198761);
         int autoLoginValue;
         if(this.autoLogin) {
            if(check != 1301756667) {
               throw new IllegalStateException();
            }

            autoLoginValue = 1;
         } else {
            autoLoginValue = 0;
         }

         buffer.writeByte(autoLoginValue, 1590150145);
         int memberValue;
         if(this.member) {
            if(check != 1301756667) {
               throw new IllegalStateException();
            }

            memberValue = 1;
         } else {
            memberValue = 0;
         }

         buffer.writeByte(memberValue, 1637164210);
         buffer.writeByte(this.cameraZoom * -1678757039, 1186088259);
         buffer.writeByte(this.tokens.size(), 681293522);
         Iterator iterator = this.tokens.entrySet().iterator();

         while(iterator.hasNext()) {
            if(check != 1301756667) {
               throw new IllegalStateException();
            }

            Map.Entry entry = (Map.Entry)iterator.next();
            DataReader.writeInt(buffer, (Integer)entry.getKey(), (byte)-63);
            DataReader.writeInt(buffer, (Integer)entry.getValue(), (byte)-6);
         }

         String username = "";
         if(this.rememberedUsername != null) {
            if(check != 1301756667) {
               throw new IllegalStateException();
            }

            username = this.rememberedUsername;
         }

         buffer.writeString(username, 1777059480);
         DataReader.writeBoolean(buffer, this.hideUsername, 200937032);
         buffer.writeByte((int)(100.0D * this.masterVolume), 756077590);
         buffer.writeByte(this.musicVolume * 833420185, 802740437);
         buffer.writeByte(this.soundEffectVolume * 278811895, 712717933);
         buffer.writeByte(this.areaSoundEffectVolume * 595045721, 1978245848);
         buffer.writeByte(this.displayMode * -1880517153, 1311780924);
         int mutedValue;
         if(this.muted) {
            if(check != 1301756667) {
               throw new IllegalStateException();
            }

            mutedValue = 1;
         } else {
            mutedValue = 0;
         }

         buffer.writeByte(mutedValue, 1973483436);
         DataReader.writeInt(buffer, 829114377 * this.userId, (byte)-53);
         buffer.writeByte(-586958743 * this.lastLoginTime, 1358225664);
         int muteFlagValue;
         if(this.muteFlag) {
            if(check != 1301756667) {
               throw new IllegalStateException();
            }

            muteFlagValue = 1;
         } else {
            muteFlagValue = 0;
         }

         buffer.writeByte(muteFlagValue, 1609697846);
         return buffer;
      } catch (RuntimeException e) {
         // Any RuntimeException, including the guards' IllegalStateException, is rethrown wrapped
         // by ClientError.wrap with a fixed tag.
         throw ClientError.wrap(e, new StringBuilder().append("dk.af(").append(')').toString());
      }
   }

   /**
    * Stores the effects volume, posts an EFFECTS VolumeChanged event, then calls ConfigSaver.save.
    * It is one of only three setters that post an event; setSoundEffectVolumeAlt and the others
    * store and save without posting.
    */
   void applySoundEffectVolume(int volume, byte check) {
      try {
         this.soundEffectVolume = -1822774073 * volume;
          this.postEffectsChanged(-1);
         ConfigSaver.save(-2010139000);
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.ae(").append(')').toString());
      }
   }

   boolean isAutoLoginFlag() {
      return this.autoLogin;
   }

   boolean isHiddenUsername(int check) {
      try {
         return this.hideUsername;
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.ay(").append(')').toString());
      }
   }

   boolean isAutoLogin(int check) {
      try {
         return this.autoLogin;
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.ao(").append(')').toString());
      }
   }

   boolean isMuted(int check) {
      try {
         return this.muted;
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.av(").append(')').toString());
      }
   }

   /**
    * Returns userId in its plain form by applying the read multiplier to the stored value.
    */
   int getUserId() {
      return 829114377 * this.userId;
   }

   int getLastLoginTime(byte check) {
      try {
         return this.lastLoginTime * -586958743;
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.bv(").append(')').toString());
      }
   }

   /**
    * Unlike setAreaVolumeAndPost, this stores the area volume and saves without posting a
    * VolumeChanged event.
    */
   void setAreaVolumeRaw(int volume, int check) {
      try {
         this.areaSoundEffectVolume = -482096407 * volume;
         ConfigSaver.save(-2010139000);
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.au(").append(')').toString());
      }
   }

   boolean isMuteFlag(int check) {
      try {
         return this.muteFlag;
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.bu(").append(')').toString());
      }
   }

   /**
    * Stores the fraction as given, with no range check. Saving later writes (int)(100 * volume) as
    * one byte, so values outside the byte range do not survive a save and reload.
    */
   void setMasterVolume(double volume) {
      try {
         this.masterVolume = volume;
         ConfigSaver.save(-2010139000);
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.aa(").append(')').toString());
      }
   }

   int getMusicVolume(int check) {
      try {
         return this.musicVolume * 833420185;
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.az(").append(')').toString());
      }
   }

    /**
     * Posts a MUSIC VolumeChanged event through the client's callbacks. The parameter is ignored.
     */
    public void postMusicChanged(int unused) {
        GameClient.instance.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.MUSIC));
    }

   /**
    * Stores the music volume in multiplied form, posts the MUSIC event, then saves, so listeners
    * see the event before ConfigSaver.save runs.
    */
   void setMusicVolumeAndPost(int volume, int check) {
      try {
         this.musicVolume = -1204934487 * volume;
          this.postMusicChanged(-1);
         ConfigSaver.save(-2010139000);
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.ar(").append(')').toString());
      }
   }

   int getMusicVolumeRaw(byte check) {
      try {
         return 833420185 * this.musicVolume;
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.aj(").append(')').toString());
      }
   }

   /**
    * Sets zoom 2 in the setter form and does not call ConfigSaver.save.
    */
   public void resetCameraZoom() {
      this.cameraZoom = -590285391 * 2;
   }

   public double getMasterVolumeCurrent() {
      return this.masterVolume;
   }

   void setMusicVolume(int volume) {
      this.musicVolume = -1204934487 * volume;
      ConfigSaver.save(-2010139000);
   }

   /**
    * Replaces the shared ArchiveRegistry.current and touches no state of this class.
    */
   public static void setCurrentArchive(Archive archive, int check) {
      try {
         ArchiveRegistry.current = archive;
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.ac(").append(')').toString());
      }
   }

   /**
    * Looks the string up by its case-insensitive hash, so "Name" and "name" find the same entry.
    * Two different strings with equal hashes also share an entry.
    */
   boolean hasToken(String token) {
      int key = hashKey(this, token, -1721050420);
      return this.tokens.containsKey(Integer.valueOf(key));
   }

   // Stores a value under the token's hash; when the map is full the oldest entry is evicted.
   void putToken(String token, int value, byte check) {
      try {
         int key = hashKey(this, token, -2099988157);
         // When the map already holds 10 entries, a non-negative check makes the method return
         // before storing, so the put is dropped and nothing is saved. Only a negative check
         // reaches the eviction below.
         if(this.tokens.size() >= 10) {
            if(check >= 0) {
               return;
            }

            // Updating a key that is already present never evicts; the size stays 10 and the key
            // keeps its position.
            if(!this.tokens.containsKey(Integer.valueOf(key))) {
               if(check >= 0) {
                  return;
               }

               // The first entry of a LinkedHashMap iterator is the oldest insertion. Removing it
               // through the iterator brings the size back to 9 before the new key is added.
               Iterator iterator = this.tokens.entrySet().iterator();
               iterator.next();
               iterator.remove();
            }
         }

         this.tokens.put(Integer.valueOf(key), Integer.valueOf(value));
         ConfigSaver.save(-2010139000);
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.bt(").append(')').toString());
      }
   }

   /**
    * Returns 0 for a missing key, so a stored value of 0 and an absent key look the same to
    * callers. Use hasToken to tell them apart.
    */
   int getTokenValue(String token) {
      int key = hashKey(this, token, -1970304397);
      if(!this.tokens.containsKey(Integer.valueOf(key))) {
         return 0;
      } else {
         return ((Integer)this.tokens.get(Integer.valueOf(key))).intValue();
      }
   }

   public boolean isMemberAccount() {
      return this.member;
   }

   boolean isHideUsername() {
      return this.hideUsername;
   }

   public int getDisplayMode() {
      return -1880517153 * this.displayMode;
   }

   public boolean isMutedPublic() {
      return this.muted;
   }

   @Override
   public String getRememberedUsername() {
      return this.rememberedUsername;
   }

   /**
    * Stores the time in multiplied form, calls NameableEntry.sendNameUpdate, then saves. The
    * setLastLoginTime variants below all follow this order and differ only in the byte they pass.
    */
   void setLastLoginTimeValue(int time, byte check) {
      try {
         this.lastLoginTime = time * 891639769;
         NameableEntry.sendNameUpdate((byte)-32);
         ConfigSaver.save(-2010139000);
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.bj(").append(')').toString());
      }
   }

   /**
    * Returns immediately whatever value and check are, so calling it changes no state.
    */
   void resetDefaults(boolean value, int check) {
      try {
         return;
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.ah(").append(')').toString());
      }
   }

   void setRememberedUsernameRaw(String username) {
      this.rememberedUsername = username;
      ConfigSaver.save(-2010139000);
   }

   int getCameraZoom(int check) {
      try {
         return this.cameraZoom * -1678757039;
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.bk(").append(')').toString());
      }
   }

   int getSoundEffectVolumeRaw(int check) {
      try {
         return 278811895 * this.soundEffectVolume;
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.ag(").append(')').toString());
      }
   }

   void setMuteFlag(boolean value) {
      this.muteFlag = value;
      ConfigSaver.save(-2010139000);
   }

   void setAutoLoginFlag(boolean value) {
      this.autoLogin = value;
      ConfigSaver.save(-2010139000);
   }

   double getMasterVolume(int check) {
      try {
         return this.masterVolume;
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.aq(").append(')').toString());
      }
   }

   /**
    * For a non-null instance, returns its member flag directly.
    */
   public static boolean isMemberStatic(GamePreferences preferences, int check) {
      if(preferences == null) {
         return preferences.isMemberRaw(check);
      }

      try {
         return preferences.member;
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.as(").append(')').toString());
      }
   }

   public static String getRememberedUsernameStatic(GamePreferences preferences, byte check) {
      if(preferences == null) {
         preferences.getRememberedUsernameRaw(check);
      }

      try {
         return preferences.rememberedUsername;
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.am(").append(')').toString());
      }
   }

   public static void setMemberStatic(GamePreferences preferences, boolean member, int check) {
      if(preferences == null) {
         preferences.setAutoLoginValue(member, check);
         return;
      }

      try {
         preferences.member = member;
         ConfigSaver.save(-2010139000);
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.aw(").append(')').toString());
      }
   }

   public static void setMuteFlagStatic(GamePreferences preferences, boolean muteFlag, int check) {
      if(preferences == null) {
         preferences.setMuteFlagRaw(muteFlag, check);
      }

      try {
         preferences.muteFlag = muteFlag;
         ConfigSaver.save(-2010139000);
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.bl(").append(')').toString());
      }
   }

   /**
    * Hashes the string the same way as hasToken and checks for a key in that instance's map.
    */
   public static boolean isTokenStored(GamePreferences preferences, String token) {
      if(preferences == null) {
         preferences.getSoundEffectVolume();
      }

      // The negative check passed here is below hashKey's threshold, so the hash loop runs without
      // throwing.
      int key = hashKey(preferences, token, -1487317885);
      return preferences.tokens.containsKey(key);
   }

   public static void setRememberedUsernameStatic(GamePreferences preferences, String username, byte check) {
      if(preferences == null) {
         preferences.setRememberedUsernameAlt(username, check);
         return;
      }

      try {
         preferences.rememberedUsername = username;
         ConfigSaver.save(-2010139000);
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.ap(").append(')').toString());
      }
   }

   public static void setUserIdStatic(GamePreferences preferences, int userId, int check) {
      if(preferences == null) {
         preferences.setAreaVolumeRaw(userId, userId);
      }

      try {
         preferences.userId = 397854265 * userId;
         ConfigSaver.save(-2010139000);
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.au(").append(')').toString());
      }
   }

   public static boolean containsHashed(GamePreferences preferences, String token, int check) {
      if(preferences == null) {
         return preferences.containsHashedValue(token, check);
      }

      try {
         int key = hashKey(preferences, token, -1863084527);
         return preferences.tokens.containsKey(key);
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.bq(").append(')').toString());
      }
   }

   /**
    * Flips muted through setMutedValue, which also calls ConfigSaver.save.
    */
   public static void toggleMutedStatic(GamePreferences preferences) {
      preferences.setMutedValue(!preferences.muted, -1589790592);
   }

   public static int getUserIdStatic(GamePreferences preferences, int check) {
      if(preferences == null) {
         return preferences.getSoundEffectVolumeRaw(check);
      }

      try {
         return 829114377 * preferences.userId;
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.ag(").append(')').toString());
      }
   }

   public static int getDisplayModeStatic(GamePreferences preferences, byte check) {
      if(preferences == null) {
         return preferences.getMusicVolumeRaw(check);
      }

      try {
         return -1880517153 * preferences.displayMode;
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.aj(").append(')').toString());
      }
   }

   // Case-insensitive string hash (hash * 31 + char) used as the token map key.
   public static int hashKey(GamePreferences preferences, String s, int check) {
      // The hash below equals String.hashCode of the lowercased string: (hash << 5) - hash is hash
      // * 31. Example: "ab" gives 97, then 97 * 31 + 98 = 3105, and "AB" gives the same 3105. Long
      // strings overflow and wrap as ordinary int arithmetic.
      if(preferences == null) {
         return preferences.hashLowerRaw(s, check);
      }

      try {
         CharSequence sequence = s.toLowerCase();
         int length = sequence.length();
         int hash = 0;

         for(int index = 0; index < length; ++index) {
            // Throws for any non-empty string when check is -1408145195 or higher. Every caller in
            // this class passes a value below that, such as -1721050420, so the loop completes for
            // them.
            if(check >= -1408145195) {
               throw new IllegalStateException();
            }

            hash = (hash << 5) - hash + sequence.charAt(index);
         }

         return hash;
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.bo(").append(')').toString());
      }
   }

   /**
    * Maps an angle to one of 16 sectors of 128 units. Adding 64 centres each sector on a multiple
    * of 128, and the mask wraps the sum into 0 to 2047. Examples: 0 gives 0, 64 gives 1, 2000
    * gives (2064 & 2047) = 16, and 16 / 128 = 0, so angles just below 2048 wrap to sector 0.
    */
   public static int laneRight(int angle, byte check) {
      try {
         return (angle + 64 & 2047) / 128;
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.ad(").append(')').toString());
      }
   }

   public static void setCameraZoomAlt(GamePreferences preferences, int zoom, int check) {
      if(preferences == null) {
         preferences.setDisplayMode(zoom, zoom);
         return;
      }

      try {
         preferences.cameraZoom = zoom * -590285391;
         ConfigSaver.save(-2010139000);
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.bd(").append(')').toString());
      }
   }

   @Override
   public int getSoundEffectVolume() {
      return this.soundEffectVolume * 278811895;
   }

   @Override
   public void setSoundEffectVolume(int volume) {
      this.soundEffectVolume = volume * -1822774073;
   }

   @Override
   public int getAreaSoundEffectVolume() {
      return this.areaSoundEffectVolume * 595045721;
   }

   @Override
   public int currentSoundEffectVolume() {
      return this.soundEffectVolume * 278811895;
   }

   public int getUserIdPublic() {
      return this.userId * 829114377;
   }

   /**
    * Takes a Quaternion from the shared pool, or allocates a new one when the pool is empty. The
    * check and the take happen under the pool's lock so concurrent callers do not take the same
    * slot.
    */
   public static Quaternion acquireQuaternion(int check) {
      try {
         synchronized(Quaternion.pool) {
            if(0 == Quaternion.poolSize * -1115175541) {
               return new Quaternion();
            } else {
               // Subtracts -1176782301 from poolSize in its stored form, resets the entry at the
               // resulting index with setIdentity, and returns that same pooled object. The caller
               // therefore always gets an identity quaternion, whether it was reused or new.
               Quaternion.setIdentity(Quaternion.pool[(Quaternion.poolSize -= -1176782301) * -1115175541], 1012329223);
               return Quaternion.pool[-1115175541 * Quaternion.poolSize];
            }
         }
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.ac(").append(')').toString());
      }
   }

   /**
    * The same case-insensitive hash and check threshold as hashKey, but as an instance method that
    * ignores this object's state.
    */
   int hashLowerRaw(String s, int check) {
      try {
         CharSequence sequence = s.toLowerCase();
         int length = sequence.length();
         int hash = 0;

         for(int index = 0; index < length; ++index) {
            if(check >= -1408145195) {
               throw new IllegalStateException();
            }

            hash = (hash << 5) - hash + sequence.charAt(index);
         }

         return hash;
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.bo(").append(')').toString());
      }
   }

   /**
    * Despite its name, returns the stored value for the string's hash, or 0 when it is absent,
    * exactly like getTokenValue.
    */
   int getTokenIndex(String s) {
      int temp = hashKey(this, s, -1677400241);
      if(!this.tokens.containsKey(temp)) {
         return 0;
      } else {
         return ((Integer)this.tokens.get(temp)).intValue();
      }
   }

   int getTokenValueOrZero(String s) {
      int temp = hashKey(this, s, -2004027441);
      if(!this.tokens.containsKey(temp)) {
         return 0;
      } else {
         return ((Integer)this.tokens.get(temp)).intValue();
      }
   }

   boolean containsHashedValue(String s, int check) {
      try {
         int temp = hashKey(this, s, -1863084527);
         return this.tokens.containsKey(temp);
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.bq(").append(')').toString());
      }
   }

   int getUserIdValue() {
      return 829114377 * this.userId;
   }

   boolean hasTokenCheck(String s) {
      int temp = hashKey(this, s, -1666740597);
      return this.tokens.containsKey(temp);
   }

   void setMutedRaw(boolean value) {
      this.muted = value;
      ConfigSaver.save(-2010139000);
   }

   int getCameraZoomCopy() {
      return this.cameraZoom * -1678757039;
   }

    void setMusicVolumeAlt(int musicVolume) {
      this.musicVolume = -1204934487 * musicVolume;
      ConfigSaver.save(-2010139000);
   }

   boolean isMemberValue() {
      return this.member;
   }

   boolean isMuteFlagCheck() {
      return this.muteFlag;
   }

   double getMasterVolumeRaw() {
      return this.masterVolume;
   }

   void setLastLoginTimeRaw(int time) {
      this.lastLoginTime = time * 891639769;
      NameableEntry.sendNameUpdate((byte)-23);
      ConfigSaver.save(-2010139000);
   }

   boolean isMutedValue() {
      return this.muted;
   }

   void setLastLoginTimeAlt(int time) {
      this.lastLoginTime = time * 891639769;
      NameableEntry.sendNameUpdate((byte)-51);
      ConfigSaver.save(-2010139000);
   }

   int getDisplayModeValue() {
      return -1880517153 * this.displayMode;
   }

    public void postAreaChanged(int unused) {
       GameClient.instance.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.AREA));
    }

    @Override
   public int scaledSoundEffectVolume() {
      // Multiplies by 1015495820 instead of the 278811895 the other sound-effect readers use, so
      // its result is not in general the number getSoundEffectVolume returns.
      return 1015495820 * this.soundEffectVolume;
   }

   @Override
   public int soundEffectVolumeValue() {
      return this.soundEffectVolume * 278811895;
   }

   /**
    * Stores the music volume without posting an event or calling ConfigSaver.save. Compare
    * setMusicVolumeAndPost, which does both.
    */
   public void setMusicVolumePublic(int volume) {
      this.musicVolume = -1204934487 * volume;
   }

   @Override
   public int soundEffectVolumeCopy() {
      return this.soundEffectVolume * 278811895;
   }

   @Override
   public void setAreaSoundEffectVolume(int volume) {
      this.areaSoundEffectVolume = volume * -482096407;
   }

   @Override
   public int currentAreaSoundEffectVolume() {
      return this.areaSoundEffectVolume * 595045721;
   }

   @Override
   public int soundEffectVolumeAlt() {
      return this.soundEffectVolume * 278811895;
   }

   @Override
   public int readAreaSoundEffectVolume(byte check) {
      try {
         return this.areaSoundEffectVolume * 595045721;
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.ak(").append(')').toString());
      }
   }

   /**
    * The area sound volume, the name the ambient sounds read it by.
    */
   public int getAmbientVolume(byte check) {
      return readAreaSoundEffectVolume(check);
   }

   /**
    * The output sample rate the sound effects are rendered at.
    */
   public int getSampleRate(int check) {
      // Reads the shared AudioSettings.sampleRate through its multiplier. It uses no state of this
      // object, and check is ignored.
      return AudioSettings.sampleRate * 1442950333;
   }

   @Override
   public int readSoundEffectVolume(int check) {
      try {
         return this.soundEffectVolume * 278811895;
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.an(").append(')').toString());
      }
   }

   @Override
   public void setRememberedUsername(String username) {
      this.rememberedUsername = username;
   }

   void setMasterVolumeCurrent(double volume) {
      this.masterVolume = volume;
      ConfigSaver.save(-2010139000);
   }

   int getMusicVolumeValue() {
      return this.musicVolume * 833420185;
   }

   boolean isHideUsernameValue() {
      return this.hideUsername;
   }

   /**
    * Turning mute on happens only when check is -137500457; any other value returns with muted
    * still false. Turning mute off ignores check. Either change goes through setMutedValue, which
    * saves.
    */
   void toggleMuted(int check) {
      try {
         boolean value;
         if(!this.muted) {
            if(check != -137500457) {
               return;
            }

            value = true;
         } else {
            value = false;
         }

         this.setMutedValue(value, -1967425638);
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.ab(").append(')').toString());
      }
   }

   void setDisplayModeValue(int mode, int check) {
      try {
         this.displayMode = mode * -1627363809;
         ConfigSaver.save(-2010139000);
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.bm(").append(')').toString());
      }
   }

   /**
    * Writes the current ClientConfig.preferences to the settings file named by
    * GameConfig.current.name. Every exception is swallowed, so a failed save leaves no trace to
    * the caller.
    */
   static void savePreferences() {
      CacheFile file = null;

      try {
         file = LoadSettings.openFile("", GameConfig.current.name, true, 1828513821);
         // Passes the guard value, so serializeChecked cannot throw here because of the settings'
         // contents.
         DataReader buffer = ClientConfig.preferences.serializeChecked(1301756667);
         // Writes only the bytes actually filled: from 0 up to the buffer's current offset, which
         // is read through its multiplier, not the whole 419-byte array.
         CacheFile.writeLimited(file, buffer.data, 0, 1342780201 * buffer.offset, (byte)7);
      } catch (Exception e) {
      }

      // Closing is in its own try, so the file is still closed when opening succeeded but the
      // write threw. A close failure is also swallowed.
      try {
         if(file != null) {
            file.closeFile(true, (byte)-11);
         }
      } catch (Exception e) {
      }

   }

   void setMemberRaw(boolean value) {
      this.member = value;
      ConfigSaver.save(-2010139000);
   }

   /**
    * Returns defaults unless the whole file is read and parsed. Any exception, from opening,
    * reading or the buffer constructor, leaves the preferences made on the next line in place.
    */
   static GamePreferences loadPreferences() {
      CacheFile file = null;
      GamePreferences preferences = new GamePreferences();

      try {
         file = LoadSettings.openFile("", GameConfig.current.name, false, 1688976082);
         // The array is sized to the file's full length up front. The loop below keeps reading
         // until it is filled, because a single read may return fewer bytes.
         byte[] bytes = new byte[(int)file.fileLength(-1578168215)];

         int read;
         // Example: a 50-byte file read as 30 and then 20 bytes ends with offset 50. A -1 before
         // then means the file ended early, and the IOException thrown sends control to the catch,
         // keeping the defaults.
         for(int offset = 0; offset < bytes.length; offset += read) {
            read = CacheFile.readChecked(file, bytes, offset, bytes.length - offset, -1628845992);
            if(read == -1) {
               throw new IOException();
            }
         }

         // Replaces the defaults only after every byte is in memory, so a partly read file is
         // never parsed.
         preferences = new GamePreferences(new DataReader(bytes));
      } catch (Exception e) {
      }

      // The file is closed whether loading succeeded or not. Close errors are ignored.
      try {
         if(null != file) {
            file.close(163607183);
         }
      } catch (Exception e) {
      }

      return preferences;
   }

   void setMutedFlag(boolean value) {
      this.muted = value;
      ConfigSaver.save(-2010139000);
   }

   void setHideUsernameRaw(boolean value) {
      this.hideUsername = value;
      ConfigSaver.save(-2010139000);
   }

   boolean isAutoLoginEnabled() {
      return this.autoLogin;
   }

   void setDisplayMode(int mode, int check) {
      try {
         this.displayMode = mode * -1627363809;
         ConfigSaver.save(-2010139000);
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.bd(").append(')').toString());
      }
   }

   void setAutoLoginRaw(boolean value) {
      this.autoLogin = value;
      ConfigSaver.save(-2010139000);
   }

   boolean isMuteFlagAlt() {
      return this.muteFlag;
   }

   void setMusicVolumeValue(int volume) {
      this.musicVolume = volume * -1204934487;
      ConfigSaver.save(-2010139000);
   }

   void setHideUsername(boolean value, int check) {
      try {
         this.hideUsername = value;
         ConfigSaver.save(-2010139000);
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.al(").append(')').toString());
      }
   }

   void setAreaVolume(int volume) {
      this.areaSoundEffectVolume = -482096407 * volume;
      ConfigSaver.save(-2010139000);
   }

   void setLastLoginTimeFlag(int time) {
      this.lastLoginTime = time * 891639769;
      NameableEntry.sendNameUpdate((byte)23);
      ConfigSaver.save(-2010139000);
   }

   int getLastLoginTimeAlt() {
      return -586958743 * this.lastLoginTime;
   }

   boolean isMuteFlagValue() {
      return this.muteFlag;
   }

   void setSoundEffectVolumeAlt(int volume) {
      this.soundEffectVolume = -1822774073 * volume;
      ConfigSaver.save(-2010139000);
   }

   @Override
   public boolean getHideUsername() {
      return this.hideUsername;
   }

   public int getCameraZoomPublic() {
      return this.cameraZoom * -1678757039;
   }

   @Override
   public int soundEffectVolumeRaw() {
      return this.soundEffectVolume * 278811895;
   }

   void setCameraZoomValue(int zoom) {
      this.cameraZoom = zoom * -590285391;
      ConfigSaver.save(-2010139000);
   }

   public int getMusicVolume2() {
      return this.musicVolume * 833420185;
   }

   void putTokenAlt(String token, int value) {
      int key = hashKey(this, token, -1972501449);
      // Same eviction rule as putToken without the check parameter. When 10 entries are held and
      // the key is new, the oldest entry is dropped, and the put always happens, followed by a
      // save.
      if(this.tokens.size() >= 10 && !this.tokens.containsKey(Integer.valueOf(key))) {
         Iterator iterator = this.tokens.entrySet().iterator();
         iterator.next();
         iterator.remove();
      }

      this.tokens.put(Integer.valueOf(key), Integer.valueOf(value));
      ConfigSaver.save(-2010139000);
   }

   void putTokenValue(String token, int value) {
      int key = hashKey(this, token, -1487185483);
      if(this.tokens.size() >= 10 && !this.tokens.containsKey(Integer.valueOf(key))) {
         Iterator iterator = this.tokens.entrySet().iterator();
         iterator.next();
         iterator.remove();
      }

      this.tokens.put(Integer.valueOf(key), Integer.valueOf(value));
      ConfigSaver.save(-2010139000);
   }

   void setSoundEffectVolumeAlt2(int volume) {
      this.soundEffectVolume = -1822774073 * volume;
      ConfigSaver.save(-2010139000);
   }

   int getLastLoginTimeCopy() {
      return -586958743 * this.lastLoginTime;
   }

   int getDisplayModeAlt() {
      return -1880517153 * this.displayMode;
   }

   void putTokenAlt2(String token, int value) {
      int key = hashKey(this, token, -1947886285);
      if(this.tokens.size() >= 10 && !this.tokens.containsKey(Integer.valueOf(key))) {
         Iterator iterator = this.tokens.entrySet().iterator();
         iterator.next();
         iterator.remove();
      }

      this.tokens.put(Integer.valueOf(key), Integer.valueOf(value));
      ConfigSaver.save(-2010139000);
   }

   /**
    * Builds a TileItem from the arguments, appends it to the list at
    * scene.tiles[plane][tileX][tileY], then refreshes that tile. The plane and tile indices must
    * be inside the scene's arrays, or the wrapped RuntimeException surfaces from ClientError.wrap.
    */
   static void addSceneTile(Bucket scene, int plane, int tileX, int tileY, int id, int quantity, int type, int offsetX, int offsetY, int spawnCycle, boolean hidden, byte check) {
      try {
         TileItem item = new TileItem();

         item.id = id * -1103417481;
         // quantity is multiplied once here. setQuantity then receives it multiplied by -36448485,
         // while shape keeps the once-multiplied value, so the two fields receive different forms
         // of the same number.
         quantity *= 189311763;
         item.setQuantity(-36448485 * quantity);
         item.shape = quantity;
         item.setType(type, (byte)34);
         // The x coordinate is built from the shared client.baseCoordinate while y uses this
         // scene's baseY. Each is read through its own multiplier, offset, and then stored
         // multiplied.
         item.x = 1219633751 * (client.baseCoordinate*-1702602613 + offsetX);
         item.y = -1433809367 * (scene.baseY * -1702622311 + offsetY);
         item.spawnCycle = -2031342671 * spawnCycle;
         item.hidden = hidden;
         // The list for a tile is created the first time an item lands there; later items append
         // to the same list.
         if(null == scene.tiles[plane][tileX][tileY]) {
            scene.tiles[plane][tileX][tileY] = new TileItemList();
         }

         scene.tiles[plane][tileX][tileY].add(item);
         // The refresh runs after the add so it sees the new item.
         TileUpdater.refresh(scene, plane, tileX, tileY, 166023597);
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.kj(").append(')').toString());
      }
   }

   boolean hasStoredTokenValue(String s) {
      int temp = hashKey(this, s, -1415303594);
      return this.tokens.containsKey(Integer.valueOf(temp));
   }

   /**
    * The common mute setter: the toggles and toggleMutedStatic all route here, and it saves after
    * assigning.
    */
   void setMutedValue(boolean muted, int check) {
      try {
         this.muted = muted;
         ConfigSaver.save(-2010139000);
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.ai(").append(')').toString());
      }
   }

   /**
    * Stores the area volume, posts an AREA VolumeChanged event, then saves. setAreaVolume,
    * setAreaVolumeRaw and the other area setters skip the event.
    */
   void setAreaVolumeAndPost(int volume, int check) {
      try {
         this.areaSoundEffectVolume = -482096407 * volume;
          this.postAreaChanged(-1);
         ConfigSaver.save(-2010139000);
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.at(").append(')').toString());
      }
   }

   void setMuteFlagRaw(boolean value, int check) {
      try {
         this.muteFlag = value;
         ConfigSaver.save(-2010139000);
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.bl(").append(')').toString());
      }
   }

   void setMasterVolumeRaw(double volume) {
      this.masterVolume = volume;
      ConfigSaver.save(-2010139000);
   }

   void setAreaVolumeValue(int volume) {
      this.areaSoundEffectVolume = -482096407 * volume;
      ConfigSaver.save(-2010139000);
   }

   void setRememberedUsernameAlt(String username, byte check) {
      try {
         this.rememberedUsername = username;
         ConfigSaver.save(-2010139000);
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.ap(").append(')').toString());
      }
   }

   void setUserIdAlt(int userId) {
      this.userId = 397854265 * userId;
      ConfigSaver.save(-2010139000);
   }

    public void postEffectsChanged(int unused) {
        GameClient.instance.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.EFFECTS));
    }

   boolean isAutoLoginValue() {
      return this.autoLogin;
   }

   double getMasterVolumeCopy() {
      return this.masterVolume;
   }

   double getMasterVolumeValue() {
      return this.masterVolume;
   }

   String getRememberedUsernameValue() {
      return this.rememberedUsername;
   }

   String getRememberedUsernameRaw(byte check) {
      try {
         return this.rememberedUsername;
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.am(").append(')').toString());
      }
   }

   void setSoundEffectVolumeValue(int volume) {
      this.soundEffectVolume = -1822774073 * volume;
      ConfigSaver.save(-2010139000);
   }

    /**
     * Unlike toggleMuted(check), this flips mute in both directions without any condition.
     */
    void toggleMutedState() {
      this.setMutedValue(!this.muted, -1590506680);
   }

   void setMasterVolumeAlt(double volume) {
      this.masterVolume = volume;
      ConfigSaver.save(-2010139000);
   }

   public static void applyMuteFlag(GamePreferences preferences, boolean muteFlag) {
      if(preferences == null) {
         preferences.getUserIdPublic();
      }

      preferences.muteFlag = muteFlag;
      ConfigSaver.save(-2010139000);
   }

   public static void noopStatic(GamePreferences preferences, boolean value) {
      if(preferences == null) {
         preferences.soundEffectVolumeValue();
      }
   }

   String getRememberedUsernameCopy() {
      return this.rememberedUsername;
   }

   public boolean isAutoLoginPublic() {
      return this.autoLogin;
   }

   int getTokenOrDefault(String token, int check) {
      try {
         int key = hashKey(this, token, -1560557268);
         if(!this.tokens.containsKey(Integer.valueOf(key))) {
            // A missing key returns 0 only when check is 268434259. Any other value throws
            // IllegalStateException, which is rethrown wrapped.
            if(check != 268434259) {
               throw new IllegalStateException();
            }

            return 0;
         } else {
            return ((Integer)this.tokens.get(Integer.valueOf(key))).intValue();
         }
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.bh(").append(')').toString());
      }
   }

   void setAreaVolumeCopy(int volume) {
      this.areaSoundEffectVolume = -482096407 * volume;
      ConfigSaver.save(-2010139000);
   }

   /**
    * The same lowercase hash * 31 loop as hashKey, without the check guard or the exception
    * wrapping, so it always completes for a non-null string.
    */
   int hashLower(String s) {
      CharSequence sequence = s.toLowerCase();
      int length = sequence.length();
      int hash = 0;

      for(int index = 0; index < length; ++index) {
         hash = (hash << 5) - hash + sequence.charAt(index);
      }

      return hash;
   }

   boolean hasStoredToken(String s) {
      int temp = hashKey(this, s, -1554279856);
      return this.tokens.containsKey(Integer.valueOf(temp));
   }

   void setAutoLoginValue(boolean value, int check) {
      try {
         this.autoLogin = value;
         ConfigSaver.save(-2010139000);
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.aw(").append(')').toString());
      }
   }

   int hashLowerCopy(String s) {
      CharSequence sequence = s.toLowerCase();
      int length = sequence.length();
      int hash = 0;

      for(int index = 0; index < length; ++index) {
         hash = (hash << 5) - hash + sequence.charAt(index);
      }

      return hash;
   }

   int hashLowerAlt(String s) {
      CharSequence sequence = s.toLowerCase();
      int length = sequence.length();
      int hash = 0;

      for(int index = 0; index < length; ++index) {
         hash = (hash << 5) - hash + sequence.charAt(index);
      }

      return hash;
   }

   boolean isMemberRaw(int check) {
      try {
         return this.member;
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.as(").append(')').toString());
      }
   }

   void setUserIdRaw(int userId) {
      this.userId = 397854265 * userId;
      ConfigSaver.save(-2010139000);
   }

   boolean isHideUsernameRaw() {
      return this.hideUsername;
   }

   /**
    * Sets autoLogin and saves; check is ignored, as it is in setAutoLoginValue.
    */
   void setAutoLogin(boolean value, byte check) {
      try {
         this.autoLogin = value;
         ConfigSaver.save(-2010139000);
      } catch (RuntimeException e) {
         throw ClientError.wrap(e, new StringBuilder().append("dk.ad(").append(')').toString());
      }
   }

   /**
    * Has an empty body, so calling it has no effect; setHideUsername and setHideUsernameRaw do not
    * call it.
    */
   void onHideUsernameChanged(boolean value) {
   }
}
