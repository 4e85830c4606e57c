/*
 * Link-styled button that shows a flag icon chosen from its locale code and, when clicked, posts a
 * LocaleSelectEvent with that code on a Guava event bus. The constructor stores the bus and code,
 * sets the icon once through initIcon, then registers the listener held in the buttonClickListener
 * field. Nothing shown reassigns the code, so the icon chosen at construction stays in place.
 */
package si.galsavo.webcommon.uiutils.button;

import com.google.common.eventbus.EventBus;
import com.vaadin.server.ThemeResource;
import com.vaadin.ui.Button;

import si.galsavo.common.enums.BaseLocaleID;
import si.galsavo.common.utils.StringUtils;
import si.galsavo.webcommon.enums.ThemeResourceType;
import si.galsavo.webcommon.events.base.LocaleSelectEvent;

public class LanguageSelectButton extends Button {

	private EventBus eventBus;
	/**
	 * Locale code exactly as given, possibly null or padded with spaces. The icon lookup uses a
	 * trimmed copy, but the click event receives this raw value.
	 */
	private String localeID;

	public LanguageSelectButton(EventBus eventBus, String localeID) {
		this.eventBus = eventBus;
		this.localeID = localeID;
		// No caption is set anywhere here, so with the link style only the flag icon shows.
		setStyleName("link"); //$NON-NLS-1$
		initIcon();
		// buttonClickListener is a field initializer, and field initializers run before the
		// constructor body, so this call never registers null.
		addClickListener(buttonClickListener);
	}

	private void initIcon() {
		// Default flag: a code that equals none of the branches below, including null or empty
		// input, keeps the en_GB icon.
		String resourcePath = ThemeResourceType.FLAG_EN_GB_ICON.getPath();
		// Null becomes the empty string so the equals calls below cannot throw, and surrounding
		// whitespace is removed before comparing.
		String locale = StringUtils.emptyIfNull(localeID).trim();
		// Comparison is exact and case-sensitive against each enum code in turn; the first equal
		// code picks the flag.
		if (locale.equals(BaseLocaleID.en_GB.getCode())) {
			resourcePath = ThemeResourceType.FLAG_EN_GB_ICON.getPath();
		}else if (locale.equals(BaseLocaleID.sl_SI.getCode())) {
            resourcePath = ThemeResourceType.FLAG_SL_SI_ICON.getPath();
        }else if (locale.equals(BaseLocaleID.hr_HR.getCode())) {
			resourcePath = ThemeResourceType.FLAG_HR_HR_ICON.getPath();
		}else if (locale.equals(BaseLocaleID.zh_CN.getCode())) {
            resourcePath = ThemeResourceType.FLAG_ZN_CN_ICON.getPath();
        }else if (locale.equals(BaseLocaleID.ko_KR.getCode())) {
            resourcePath = ThemeResourceType.FLAG_KO_KR_ICON.getPath();
        }else if (locale.equals(BaseLocaleID.pl_PL.getCode())) {
            resourcePath = ThemeResourceType.FLAG_PL_PL_ICON.getPath();
        }else if (locale.equals(BaseLocaleID.nl_NL.getCode())) {
            resourcePath = ThemeResourceType.FLAG_NL_NL_ICON.getPath();
        }else if (locale.equals(BaseLocaleID.it_IT.getCode())) {
            resourcePath = ThemeResourceType.FLAG_IT_IT_ICON.getPath();
        }else if (locale.equals(BaseLocaleID.fr_FR.getCode())) {
            resourcePath = ThemeResourceType.FLAG_FR_FR_ICON.getPath();
        }else if (locale.equals(BaseLocaleID.sv_SE.getCode())) {
            resourcePath = ThemeResourceType.FLAG_SV_SE_ICON.getPath();
        }else if (locale.equals(BaseLocaleID.pt_PT.getCode())) {
            resourcePath = ThemeResourceType.FLAG_PT_PT_ICON.getPath();
        }else if (locale.equals(BaseLocaleID.es_ES.getCode())) {
            resourcePath = ThemeResourceType.FLAG_ES_ES_ICON.getPath();
        }else if (locale.equals(BaseLocaleID.da_DK.getCode())) {
            resourcePath = ThemeResourceType.FLAG_DA_DK_ICON.getPath();
        }else if (locale.equals(BaseLocaleID.tr_TR.getCode())) {
            resourcePath = ThemeResourceType.FLAG_TR_TR_ICON.getPath();
        }else if (locale.equals(BaseLocaleID.de_DE.getCode())) {
            resourcePath = ThemeResourceType.FLAG_DE_DE_ICON.getPath();
        }else if (locale.equals(BaseLocaleID.en_AU.getCode())) {
            resourcePath = ThemeResourceType.FLAG_EN_AU_ICON.getPath();
        }else if (locale.equals(BaseLocaleID.en_US.getCode())) {
            resourcePath = ThemeResourceType.FLAG_EN_US_ICON.getPath();
        }else if (locale.equals(BaseLocaleID.en_CA.getCode())) {
            resourcePath = ThemeResourceType.FLAG_EN_CA_ICON.getPath();
        }else if (locale.equals(BaseLocaleID.en_SG.getCode())) {
            resourcePath = ThemeResourceType.FLAG_EN_SG_ICON.getPath();
        }else if (locale.equals(BaseLocaleID.ar_KW.getCode())) {
            resourcePath = ThemeResourceType.FLAG_AR_KW_ICON.getPath();
        }else if (locale.equals(BaseLocaleID.ar_QA.getCode())) {
            resourcePath = ThemeResourceType.FLAG_AR_QA_ICON.getPath();
        }else if (locale.equals(BaseLocaleID.ar_AE.getCode())) {
            resourcePath = ThemeResourceType.FLAG_AR_AE_ICON.getPath();
        }else if (locale.equals(BaseLocaleID.el_GR.getCode())) {
            resourcePath = ThemeResourceType.FLAG_EL_GR_ICON.getPath();
        }else if (locale.equals(BaseLocaleID.ru_RU.getCode())) {
            resourcePath = ThemeResourceType.FLAG_RU_RU_ICON.getPath();
        }
		// A ThemeResource path is resolved inside the active Vaadin theme, so the flag image must
		// exist there.
		ThemeResource resource = new ThemeResource(resourcePath);
		setIcon(resource);
	}

	ClickListener buttonClickListener = new ClickListener() {
		@Override
		public void buttonClick(ClickEvent event) {
			// Posts the stored code rather than the trimmed copy, so subscribers get exactly what
			// the constructor received.
			eventBus.post(new LocaleSelectEvent(localeID));
		}
	};
}
