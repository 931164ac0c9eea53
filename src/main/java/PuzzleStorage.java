/*
 * Stores purchase flags and a code byte in a record store named TN_Puzzle, and draws the game's
 * activation screens. On the first launch loadSettings seeds the store and keeps the field
 * defaults. On later launches it reads back records 1 and 2. paint draws one of five screens
 * chosen by screenState, which callers set; any other value draws nothing. Case 4 shows the static
 * code, so it shows the stored value only after loadSettings has run.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public final class PuzzleStorage
{
    String text = "";
    String hint = "";
    /**
     * Purchase flag kept in record 1; it stays 2 until loadSettings reads a stored value.
     */
    public byte payed1 = 2;
    /**
     * Written four times on the first launch but never read back, so it keeps its default of 2.
     */
    private byte payed4 = 2;
    public RecordStore store = null;
    /**
     * Case 4 in paint has no entry in this list; it draws the request to also send a text message.
     */
    public int screenState = 0; //0-exp 1-snd01 2-sndok 3-snderror
    /**
     * Written with writeByte, so only its low eight bits are stored, and readByte sign-extends
     * them: 200 comes back as -56.
     */
    public static int code;

    public final void loadSettings()
    {
        try
        {
            // Passing true creates the store if it does not exist.
            store = RecordStore.openRecordStore("TN_Puzzle", true);
            // Record IDs start at 1, so a next ID of 1 means no record was ever added, which marks
            // the first launch.
            if (store.getNextRecordID() == 1)
            {
                //первый раз в игре
                ByteArrayOutputStream baos1;
                DataOutputStream dos1 = new DataOutputStream(
                        baos1 = new ByteArrayOutputStream());
                dos1.writeByte(payed1);
                dos1.writeByte(code);

                byte data1[] = baos1.toByteArray();
                // This becomes record 1 and holds two bytes: payed1, then the low byte of code.
                store.addRecord(data1, 0, data1.length);
                dos1.close();
                baos1.close();
                ByteArrayOutputStream baos4;
                DataOutputStream dos4 = new DataOutputStream(
                        baos4 = new ByteArrayOutputStream());
                // baos4 is never reset, so each pass stores the whole buffer so far: records 2 to
                // 5 hold 1, 2, 3 and 4 copies of payed4.
                for (int i = 0; i < 4; i++)
                {
                    dos4.writeByte(payed4);
                    byte data4[] = baos4.toByteArray();
                    store.addRecord(data4, 0, data4.length);
                }
                dos4.close();
                baos4.close();
                System.out.println("ispayed1=" + payed1);
                System.out.println("ispayed4=" + payed4);

                return;
            }
            else //грузим настройки
            {
                // Only the first byte of record 1 is read, which is payed1.
                byte[] bb = store.getRecord(1);
                DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bb));
                payed1 = dis.readByte();
                dis.close();

                bb = store.getRecord(2);
                dis = new DataInputStream(new ByteArrayInputStream(bb));
                // code is taken from the first byte of record 2.
                code = dis.readByte();
                dis.close();

                System.out.println("ispayed1=" + payed1);
                System.out.println("ispayed4=" + payed4);

            }
        }
        catch (Exception e)
        {
            // Any exception, such as a missing record, leaves every field not yet assigned at its
            // earlier value.
            e.printStackTrace();
        }
    }

    public final void paint(Graphics g)
    {
        String s;
        switch (screenState)
        {

            case 0: //exp
                g.setClip(0, 0, GameBase.screenWidth, GameBase.screenHeight);
                g.setColor(0x000000);
                g.fillRect(0, 0, GameBase.screenWidth, GameBase.screenHeight);
                g.setColor(0xffffff);
                // The x position centres about four characters' width: (screenWidth - 4 *
                // fontSize) / 2.
                g.drawString("Активации игры",
                        (GameBase.screenWidth - (GameBase.fontSize << 2)) >> 1,
                        0, 0);
                s = GameMain.tipText;
                // wrap the tip into fixed-width lines
                int charsPerLine = GameBase.screenWidth / GameBase.fontSize - 12;
                int length = s.length();
                int lines = length / charsPerLine;
                int rest = length % charsPerLine;
                // Each full line is drawn 20 pixels below the previous one, starting at y = 30.
                for (int i = 0; i < lines; i++)
                {
                    g.drawString(s.substring(charsPerLine * i, charsPerLine * (i + 1)),
                            2, 30 + i * 20, 0);
                }
                // The leftover characters go on the line after the full ones.
                if (rest != 0)
                {
                    g.drawString(s.substring(charsPerLine * lines, charsPerLine * lines + rest),
                            2, 30 + lines * 20, 0);
                }
                g.drawString("Ок", 0, GameBase.screenHeight, Graphics.BOTTOM
                        | Graphics.LEFT);
                g.drawString("Назад", GameBase.screenWidth,
                        GameBase.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
                g.setClip(0, 0, GameBase.screenWidth, GameBase.screenHeight);
                break;

            case 1: //snd01
                // Screens 1 to 3 do not call setClip, so they draw within whatever clip g already
                // has.
                g.setColor(0x000000);
                g.fillRect(0, 0, GameBase.screenWidth, GameBase.screenHeight);
                g.setColor(0xffffff);
                g.drawString("Отправляется...", GameBase.screenWidth >> 1,
                        GameBase.screenHeight / 2,
                        Graphics.TOP | Graphics.HCENTER);
                break;

            case 2: //sndok
                g.setColor(0x000000);
                g.fillRect(0, 0, GameBase.screenWidth, GameBase.screenHeight);
                g.setColor(0xffffff);
                g.drawString("Успешно", GameBase.screenWidth >> 1,
                        GameBase.screenHeight / 2,
                        Graphics.TOP | Graphics.HCENTER);
                g.drawString("Назад", GameBase.screenWidth,
                        GameBase.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
                break;

            case 3: //snderror
                g.setColor(0x000000);
                g.fillRect(0, 0, GameBase.screenWidth, GameBase.screenHeight);
                g.setColor(0xffffff);
                g.drawString("Не удалось отправить", GameBase.screenWidth >> 1,
                        GameBase.screenHeight / 2,
                        Graphics.TOP | Graphics.HCENTER);
                g.drawString("Назад", GameBase.screenWidth,
                        GameBase.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
                break;

            case 4:
                g.setClip(0, 0, GameBase.screenWidth, GameBase.screenHeight);
                g.setColor(0x000000);
                g.fillRect(0, 0, GameBase.screenWidth, GameBase.screenHeight);
                g.setColor(0xffffff);
                // code is joined to the text with no spaces around it.
                g.drawString("Также нужно отправить"+code+"Текстовое сообщение...",
                        GameBase.screenWidth >> 1,
                        GameBase.screenHeight / 2,
                        Graphics.TOP | Graphics.HCENTER);
                g.drawString("Ок", 0, GameBase.screenHeight, Graphics.BOTTOM
                        | Graphics.LEFT);
                g.drawString("Назад", GameBase.screenWidth,
                        GameBase.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
                g.setClip(0, 0, GameBase.screenWidth, GameBase.screenHeight);
                break;

        }

    }

}
