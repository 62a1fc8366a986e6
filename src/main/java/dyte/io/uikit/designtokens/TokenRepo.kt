/*
 * Holds one shared set of design-token repositories, all derived from a single DyteDesignToken.
 * Each repository getter builds its repository from designToken on first access, stores it in a
 * lateinit backing field and returns that same instance afterwards. Each repository therefore
 * reflects whatever designToken held at the moment it was first read.
 */
package dyte.io.uikit.designtokens

@Deprecated("use DyteUITokens from WIPtoken")
object TokenRepo :
    TokenRepoType {
    /**
     * The setter only stores the new value; the getters below build repositories from it lazily.
     */
    override var designToken: DyteDesignToken = DyteDesignToken()
        set(value) {
            field = value
        }

    private lateinit var _fontStyleRepo: FontStyleRepoType
    override val fontStyleRepo: FontStyleRepoType
        get() {
            // isInitialized on the backing-field reference tells whether the repository exists
            // yet, because reading an unset lateinit field directly would throw
            // UninitializedPropertyAccessException.
            if (!::_fontStyleRepo.isInitialized) {
                _fontStyleRepo = FontStyleRepo(designToken)
            }
            return _fontStyleRepo
        }

    private lateinit var _fontSizeRepo: FontSizeRepoType
    override val fontSizeRepo: FontSizeRepoType
        get() {
            if (!::_fontSizeRepo.isInitialized) {
                _fontSizeRepo = FontSizeRepo(designToken)
            }
            return _fontSizeRepo

        }

    private lateinit var _borderRadiusRepo: BorderRadiusRepoType
    override val borderRadiusRepo: BorderRadiusRepoType
        get() {
            if (!::_borderRadiusRepo.isInitialized) {
                _borderRadiusRepo = BorderRadiusRepo(designToken)
            }
            return _borderRadiusRepo
        }

    private lateinit var _borderWidthRepo: BorderWidthRepoType
    override val borderWidthRepo: BorderWidthRepoType
        get() {
            if (!::_borderWidthRepo.isInitialized) {
                _borderWidthRepo = BorderWidthRepo(designToken)
            }
            return _borderWidthRepo
        }

    private lateinit var _spacingRepo: SpacingRepoType
    override val spacingRepo: SpacingRepoType
        get() {
            if (!::_spacingRepo.isInitialized) {
                _spacingRepo = SpacingRepo(designToken)
            }
            return _spacingRepo
        }

    private lateinit var _colorRepo: ColorRepoType
    override val colorRepo: ColorRepoType
        get() {
            if (!::_colorRepo.isInitialized) {
                _colorRepo = ColorRepo(designToken)
            }
            return _colorRepo
        }
}
