/*
 * Robolectric tests of real-name verification run against StubServer's state and RealNameData.
 * Card photos come from files that shoot() points the camera screen at; the OCR result travels as
 * an IDCARD extra into the ID screen, which checks its fields and starts the liveness screen.
 * FaceLivenessActivity.scene holds the face the liveness screen sees; a match with the card
 * holder's portrait marks the user verified, another face sends the ID screen an offer of manual
 * review. Native graphics mode lets the test decode and draw real bitmaps. tearDown clears the
 * static scene, the picture property and the face service token, which would otherwise carry into
 * the next test.
 */
package com.example.sealsignbao.realname;

import static com.example.xixin.TestKit.WAIT;
import static com.example.xixin.TestKit.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.example.sealsignbao.bean.UserIdCardData;
import com.example.sealsignbao.bean.request.RealNameVerifiBean;
import com.example.xixin.R;
import com.example.xixin.TestKit;
import com.example.xixin.Ui;
import com.example.xixin.XixinRunner;
import com.example.xixin.baen.LoginBean;
import com.example.xixin.stubserver.RealNameData;
import com.example.xixin.stubserver.State;
import com.example.xixin.stubserver.StubServer;
import com.example.xixin.uitl.AccountUtils;
import com.example.xixin.uitl.PrefUtil;
import com.example.xixincontract.activity.ContractNewHomeActivity;
import com.example.xixincontract.activity.PaySetMealActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Real-name verification against the stand-in server: ID-card photos read by the OCR stand-in,
 * the ID screen's checks, the face check against the ID holder's photo on record, manual review.
 */
@RunWith(XixinRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RealNameTest {
    /**
     * The phone that each test logs in with; server records and reviews are looked up by it.
     */
    private static final String PHONE = "13800000002";
    /**
     * The ID number on the card data, used for the checks against the server records.
     */
    private static final String ID = "330106199003071236";
    /**
     * The folder the card pictures and the holder's portrait are read from.
     */
    private static final String CARDS = "stubs/server/idcards/";
    /**
     * StubServer's shared state; reads of it are made while holding its lock.
     */
    private static final State STATE = StubServer.get().state;
    private static final RealNameData DATA = RealNameData.INSTANCE;

    @Rule
    public final TestKit.Fresh fresh = new TestKit.Fresh();

    @Before
    public void setUp() {
        Ui.grantPermissions();
        // The extra pair stores a userType of "0" in the saved login.
        TestKit.savedLogin(PHONE, null, "860000000000002", "userType", "0");
    }

    @After
    public void tearDown() {
        // scene is static, so a bitmap left here would be seen by the next test's liveness screen.
        FaceLivenessActivity.scene = null;
        System.clearProperty(IdCardOcrActivity.PICTURE);
        // The face service forgets its tokens on reset: leave no token behind for the next test.
        TestKit.setField(APIService.class, APIService.getInstance(), "accessToken", null);
    }

    /** The camera stand-in points at a picture; tapping a side photographs it. */
    private static void shoot(RealNameOCRPicActivity screen, View side, String picture) {
        // The camera screen reads this system property to decide which picture it returns.
        System.setProperty(IdCardOcrActivity.PICTURE, CARDS + picture);
        Ui.click(side);
        Intent request = Ui.nextStarted(WAIT);
        Activity camera = Ui.open(request);
        // Robolectric does not deliver results between activities, so the camera's result code and
        // intent are handed to the photo screen by hand.
        shadowOf(screen).receiveResult(request, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        Ui.idle();
    }

    /** What the OCR read on Li Si's card, with two photo ids. */
    private static UserIdCardData card() {
        // Card data as the OCR result carries it, with "f1" and "b1" as the photo ids that later
        // requests must pass on.
        return new Gson().fromJson("{\"name\":\"李四\",\"idCardNo\":\"" + ID + "\",\"gender\":\"男\",\"nation\":\"汉\","
                + "\"birthDate\":\"1990-03-07\",\"address\":\"浙江省杭州市西湖区文三路100号\",\"issuingAuthority\":\"杭州市公安局西湖分局\","
                + "\"issuingDate\":\"2016-05-20\",\"expiryDate\":\"2036-05-20\",\"cardFront\":\"f1\",\"cardReverse\":\"b1\"}", UserIdCardData.class);
    }

    private static ActivityController<IdentityCardInfoActivity> idScreen(UserIdCardData card) {
        // Built through a controller rather than Ui.open so a test can later deliver a new intent
        // to this same instance.
        ActivityController<IdentityCardInfoActivity> c = Robolectric.buildActivity(IdentityCardInfoActivity.class,
                new Intent(Ui.app(), IdentityCardInfoActivity.class).putExtra("IDCARD", card)).setup();
        Ui.idle();
        return c;
    }

    /** Submits the ID screen and lets the liveness screen see scene. */
    private static OfflineFaceLivenessActivity faceCheck(IdentityCardInfoActivity screen, Bitmap scene) {
        // The scene is set after the submit tap and before follow opens the liveness screen, so
        // the screen sees it when created.
        Ui.click(screen.tv_right);
        FaceLivenessActivity.scene = scene;
        return Ui.follow(WAIT);
    }

    private static Bitmap holder() {
        return BitmapFactory.decodeFile(CARDS + "lisi-portrait.png");
    }

    private static Bitmap stranger() {
        // A 120 by 150 white bitmap with a dark grey circle at (95, 120), radius 30: a face that
        // does not match the holder's portrait.
        Bitmap b = Bitmap.createBitmap(120, 150, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(Color.WHITE);
        Paint p = new Paint();
        p.setColor(Color.DKGRAY);
        new Canvas(b).drawCircle(95, 120, 30, p);
        return b;
    }

    @Test
    public void introLeadsToTheIdCardPhotos() {
        RealNameAuthenActivity intro = Ui.open(new Intent(Ui.app(), RealNameAuthenActivity.class));
        assertEquals("实名认证", intro.tvHeadmiddle.getText().toString());
        Ui.click(intro.findViewById(R.id.btn_ocr));
        assertEquals(RealNameOCRPicActivity.class.getName(), Ui.nextStarted(WAIT).getComponent().getClassName());
        Ui.click(intro.findViewById(R.id.layout_return));
        // The return button finishes the intro screen.
        assertTrue(intro.isFinishing());
    }

    @Test
    public void contractHomeAsksForRealNameUntilVerified() {
        ContractNewHomeActivity home = Ui.open(new Intent(Ui.app(), ContractNewHomeActivity.class));
        Ui.click(home.findViewById(R.id.tv_meal));
        // The contract home refuses the package screen while the saved login is not real-name
        // verified.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("请先完成个人实名认证", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(RealNameOCRPicActivity.class.getName(), Ui.nextStarted(WAIT).getComponent().getClassName());

        // A saved login with realName true makes the same tap open the package screen.
        PrefUtil.saveLoginInfo(Ui.app(), new Gson().fromJson(TestKit.loginReply("userType", "0", "realName", true), LoginBean.class));
        Ui.click(home.findViewById(R.id.tv_meal));
        assertEquals(PaySetMealActivity.class.getName(), Ui.nextStarted(WAIT).getComponent().getClassName());
    }

    @Test
    public void bothCardPhotosAreReadIntoTheIdScreen() {
        RealNameOCRPicActivity photos = Ui.open(new Intent(Ui.app(), RealNameOCRPicActivity.class));
        shoot(photos, photos.img_up, "lisi-front.png");
        Ui.click(photos.tv_right);
        // With only the front photographed, submitting shows a toast asking for all photos.
        assertEquals("请完成全部照片拍摄", ShadowToast.getTextOfLatestToast());

        shoot(photos, photos.img_below, "lisi-back.png");
        Ui.click(photos.tv_right);
        Intent next = Ui.nextStarted(WAIT);
        UserIdCardData read = (UserIdCardData) next.getSerializableExtra("IDCARD");
        assertEquals("李四", read.getName());
        assertEquals(ID, read.getIdCardNo());
        assertEquals("2036-05-20", read.getExpiryDate());
        // Both photo ids returned by the OCR must be keys of the server's uploads.
        assertTrue(DATA.uploads.containsKey(read.getCardFront()) && DATA.uploads.containsKey(read.getCardReverse()));
        IdentityCardInfoActivity id = Ui.open(next);
        assertEquals("浙江省杭州市西湖区文三路100号", id.edit_address.getText().toString());
        assertEquals("杭州市公安局西湖分局", id.edit_issuingAuthority.getText().toString());
    }

    @Test
    public void unreadPhotosOfferTypingByHand() {
        RealNameOCRPicActivity photos = Ui.open(new Intent(Ui.app(), RealNameOCRPicActivity.class));
        // The sides are swapped, back picture on the front slot, so the pictures are not read.
        shoot(photos, photos.img_up, "lisi-back.png");
        shoot(photos, photos.img_below, "lisi-front.png");
        Ui.click(photos.tv_right);
        // Waits for the progress dialog to give way to the result dialog.
        Ui.idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog), WAIT);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("照片未识别", shadowOf(dialog).getMessage().toString());
        // Only the error dialog may still be showing; any other dialog must have been closed.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue(shown == dialog || !shown.isShowing());
        }
        Ui.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent typing = Ui.nextStarted(WAIT);
        UserIdCardData ids = (UserIdCardData) typing.getSerializableExtra("IDCARD");
        // The typing screen gets no name but keeps the uploaded front photo id.
        assertNull(ids.getName());
        assertTrue(DATA.uploads.containsKey(ids.getCardFront()));
        assertFalse(((Activity) Ui.open(typing)).isFinishing());
    }

    @Test
    public void idScreenChecksEachFieldThenStartsTheFaceCheck() {
        IdentityCardInfoActivity id = idScreen(card()).get();
        Ui.type(id.edit_name, "");
        Ui.click(id.tv_right);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(id.edit_name, "李四");
        // This number differs from ID only in its last digit, which the screen rejects as badly
        // formed.
        Ui.type(id.edit_idcard, "330106199003071235");
        Ui.click(id.tv_right);
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        Ui.type(id.edit_idcard, ID);
        Ui.type(id.edit_nation, "");
        Ui.click(id.tv_right);
        // An empty nation gives the incomplete-content toast rather than a field-specific one.
        assertEquals("您提交的内容不完整", ShadowToast.getTextOfLatestToast());
        Ui.type(id.edit_nation, "汉");

        Ui.click(id.findViewById(R.id.ly_gender));
        // Item 1 of the gender dialog sets the gender shown to the one asserted.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("女", id.tv_gender.getText().toString());
        Ui.click(id.findViewById(R.id.ly_birthDate));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so month 2 is March and the field shows
        // 1990-03-08.
        date.updateDate(1990, 2, 8);
        Ui.click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1990-03-08", id.tv_birthDate.getText().toString());

        Ui.click(id.tv_right);
        Intent face = Ui.nextStarted(WAIT);
        assertEquals(OfflineFaceLivenessActivity.class.getName(), face.getComponent().getClassName());
        // The bean sent on carries the chosen gender and the front photo id from the card data.
        RealNameVerifiBean sent = (RealNameVerifiBean) face.getSerializableExtra("RealNameVerifiBean");
        assertEquals("女", sent.getGender());
        assertEquals("f1", sent.getIdCardFront());
        assertEquals(ID, face.getStringExtra("idnumber"));
    }

    @Test
    public void holdersFaceVerifiesTheUser() {
        ActivityController<IdentityCardInfoActivity> id = idScreen(card());
        OfflineFaceLivenessActivity face = faceCheck(id.get(), holder());
        Intent result = Ui.nextStarted(WAIT);
        assertEquals(FaceVerifyResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("ISSUCESS", false));
        // A holder's face marks the user verified on the server and stores the ID number and an
        // uploaded face image in the record.
        synchronized (STATE) {
            assertTrue(STATE.user(PHONE).realName);
            assertEquals("verified", DATA.records.get(PHONE).status);
            assertEquals(ID, DATA.records.get(PHONE).fields.get("idCard"));
            assertTrue(DATA.uploads.containsKey(DATA.records.get(PHONE).fields.get("faceImgI")));
        }
        // The local account is updated after the server, so the test waits for it before checking
        // the ID screen.
        Ui.idleUntil(AccountUtils::isRealNameVerified, WAIT);
        // Advances the main looper one second so the delayed finish of the ID screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(id.get().isFinishing());

        Activity done = Ui.open(result);
        assertEquals("实名认证成功", ((TextView) done.findViewById(R.id.tv_result)).getText().toString());
        Ui.click(done.findViewById(R.id.btn_done));
        // The done button closes both the result screen and the liveness screen.
        assertTrue(face.isFinishing() && done.isFinishing());
    }

    @Test
    public void anotherFaceIsOfferedManualReview() throws Exception {
        ActivityController<IdentityCardInfoActivity> id = idScreen(card());
        OfflineFaceLivenessActivity face = faceCheck(id.get(), stranger());
        Intent back = Ui.nextStarted(WAIT);
        assertEquals(IdentityCardInfoActivity.class.getName(), back.getComponent().getClassName());
        // The manifest declares the ID screen singleTask, so the open instance receives this
        // intent in onNewIntent.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,   // the open ID screen gets it (onNewIntent)
                Ui.app().getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        assertTrue(face.isFinishing());
        // Robolectric does not route the intent by launch mode, so it is delivered to the
        // controller's instance by hand.
        id.newIntent(back);
        Ui.idle();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("图片自动认证失败，是否需要转交人工审核认证？", shadowOf(offer).getMessage().toString());
        // The negative button takes the manual review path, which ends the ID screen.
        Ui.click(offer.getButton(DialogInterface.BUTTON_NEGATIVE));
        waitForToast("人工审核提交成功");
        assertTrue(id.get().isFinishing());
        synchronized (STATE) {
            assertFalse(STATE.user(PHONE).realName);
            assertEquals(1, DATA.reviews.size());
            assertEquals("pending", DATA.records.get(PHONE).status);
            // The score passed back to the ID screen is what the review request carries.
            assertEquals(back.getStringExtra("score"), DATA.reviews.get(0).fields.get("score"));
        }
        assertFalse(AccountUtils.isRealNameVerified());
    }

    @Test
    public void identityCheckRefusesWrongNamesAndNumbers() {
        IdentityCardInfoActivity id = idScreen(card()).get();
        // A name that does not match the ID number is refused by the identity check with the
        // server's message, and the liveness screen closes.
        Ui.type(id.edit_name, "王五");
        OfflineFaceLivenessActivity face = faceCheck(id, holder());
        waitForToast("公安身份核实失败:身份证号码与姓名不匹配");
        assertTrue(face.isFinishing());

        Ui.type(id.edit_name, "李四");
        // An ID number the server holds no record for is refused with a different message.
        Ui.type(id.edit_idcard, "330102198506124563");
        face = faceCheck(id, holder());
        waitForToast("公安身份核实失败:身份证号码错误");
        assertTrue(face.isFinishing());

        // A null scene leaves the liveness screen with no face, so it shows the timeout dialog.
        faceCheck(id, null);
        TextView timeout = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("活体检测采集超时", timeout.getText().toString());
        // None of the failed attempts created a certificate.
        assertTrue(DATA.certs.isEmpty());
    }
}
