package app.evdarix;

/**
 * 上传: the Mine page's upload presenter. MineInfoView only keeps a field of this type and never
 * creates it; uploads themselves go through UploadHelper.
 */
public class UploadPresenter {
}
