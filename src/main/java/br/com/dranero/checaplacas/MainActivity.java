/*
 * Runs the main screen: a three-page ViewPager with tabs for plate lookup, fines lookup and
 * history, a navigation drawer built from the shared state in Sistema, a banner ad area, and an
 * in-app purchase that turns ads off. onCreate wires the views, ads and billing, then registers
 * the activity with three observer singletons. update() reacts to each one by retitling the
 * toolbar with the last plate looked up, rebuilding the drawer, or jumping back to the first page.
 * Sistema.pagouRemoverAds gates the banner setup, the drawer's ad item, the options menu and
 * interstitials. Drawer taps are dispatched by comparing item titles with string resources.
 */
package br.com.dranero.checaplacas;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.LinearLayout;

import br.com.dranero.checaplacas.controler.billing.BillingManager;
import br.com.dranero.checaplacas.controler.network.Network;
import br.com.dranero.checaplacas.controler.observer.ConsultaObserver;
import br.com.dranero.checaplacas.controler.observer.HistoricoObserver;
import br.com.dranero.checaplacas.controler.observer.NovaConsultaObserver;
import br.com.dranero.checaplacas.model.vo.HistoricoVo;
import br.com.dranero.checaplacas.util.AppRater;
import br.com.dranero.checaplacas.util.Util;
import br.com.dranero.checaplacas.view.fragment.ConsultaMultasFragment;
import br.com.dranero.checaplacas.view.fragment.ConsultaPlacasFragment;
import br.com.dranero.checaplacas.view.fragment.HistoricoFragment;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, Observer {

    private Toolbar toolbar;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    private BillingManager billingManager;
    /**
     * Plate from the last ConsultaObserver update. An empty value means no result is shown, so
     * onPageSelected leaves page 0's title alone instead of restoring a plate.
     */
    private String placaConsultada = "";

    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.consultar);
        setSupportActionBar(toolbar);

        // Removes the action bar shadow, only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSupportActionBar().setElevation(0);
        }

        // Drawer setup errors are caught and logged so the rest of the screen still builds; drawer
        // may then be null, which onBackPressed checks.
        try {
            this.drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_closed) {
                /** Called when a drawer has settled in a completely open state. */
                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    // Hides the soft keyboard each time the drawer finishes opening.
                    Util.esconderTecladoVirtual(getApplicationContext(), drawerView);
                }
            };
            drawer.addDrawerListener(toggle);
            toggle.syncState();
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // A failure here leaves navigationView null, and carregaNavigationView returns early
            // on null.
            navigationView = (NavigationView) findViewById(R.id.nav_view);

            navigationView.setVerticalScrollBarEnabled(true);
            navigationView.setNavigationItemSelectedListener(this);

            carregaNavigationView(navigationView);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Set up the ViewPager with the sections adapter.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.container);
        // With only three pages, a limit of 3 keeps every page fragment alive, so switching tabs
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, with a plate result shown, going from page 2 to page 0 restores the
                // plate title. Going to page 0 with no plate changes nothing, and the default
                // title already set by a page above 0 stays.
                if(position==0 && !placaConsultada.isEmpty()) {
                    toolbar.setTitle(placaConsultada);
                }else if(position>0){
                    toolbar.setTitle(R.string.consultar);
                    Util.esconderTecladoVirtual(getApplicationContext(), mViewPager);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(0);


        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tabLayout.setElevation(0);
            mViewPager.setElevation(0);
        }

        // Load Ads if not purchased
        if (!Sistema.pagouRemoverAds) {
            final LinearLayout layoutPropaganda = (LinearLayout) findViewById(R.id.content_main_propaganda);

            try {
                Sistema.mAdView = new AdView(this);
                Sistema.mAdView.setAdUnitId(getResources().getString(R.string.id_banner));
                Sistema.mAdView.setAdSize(AdSize.LARGE_BANNER);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("F56D8ACDDEB4A547A631BA9FCD69CF4C").build();
                Sistema.mAdView.loadAd(adRequest);
                Sistema.mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        try {
                            // Sizes are compared by their string form. Only the large banner's
                            // failure starts the fallback, and the fallback has its own listener
                            // that just hides the container, so at most one retry happens.
                            if (Sistema.mAdView != null && Sistema.mAdView.getAdSize().toString().equalsIgnoreCase(AdSize.LARGE_BANNER.toString())) {
                                Sistema.mAdView = new AdView(getApplicationContext());
                                Sistema.mAdView.setAdUnitId(getResources().getString(R.string.id_banner));
                                Sistema.mAdView.setAdSize(AdSize.SMART_BANNER);
                                AdRequest adRequest2 = new AdRequest.Builder().addTestDevice("F56D8ACDDEB4A547A631BA9FCD69CF4C").build();
                                Sistema.mAdView.loadAd(adRequest2);
                                layoutPropaganda.addView(Sistema.mAdView);
                                Sistema.mAdView.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        layoutPropaganda.setVisibility(View.GONE);
                                        super.onAdFailedToLoad(i);
                                    }
                                });
                            }else{
                                layoutPropaganda.setVisibility(View.GONE);
                            }
                        }catch (Exception ex){
                            layoutPropaganda.setVisibility(View.GONE);
                        }
                        super.onAdFailedToLoad(i);
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // A view can have only one parent, and addView on a view that already has one
                // throws.
                if (Sistema.mAdView.getParent() == null) {
                    layoutPropaganda.addView(Sistema.mAdView, params);
                }
            } catch (Exception e) {
                e.printStackTrace();

                try {
                    layoutPropaganda.setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);

        billingManager = new BillingManager(this, new BillingManager.BillingUpdatesListener() {
            @Override
            public void onBillingClientSetupFinished() {

            }

            @Override
            public void onConsumeFinished(String token, int result) {

            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                // Looks for the "no_add" SKU and stops at the first match. It records the
                // purchase, rebuilds the drawer without the remove-ads item, and invalidates the
                // options menu so onCreateOptionsMenu runs again and drops the matching action.
                if(purchases != null){
                    for (int i=0;i<purchases.size();i++){
                        if(purchases.get(i).getSku().equalsIgnoreCase("no_add")){
                            Sistema.pagouRemoverAds = true;
                            MainActivity.carregaNavigationView(navigationView);
                            invalidateOptionsMenu();
                            break;
                        }
                    }
                }
            }
        });

        // onDestroy removes these registrations, so the singletons keep no destroyed activity.
        HistoricoObserver.getInstance().addObserver(this);
        ConsultaObserver.getInstance().addObserver(this);
        NovaConsultaObserver.getInstance().addObserver(this);
    }

    @Override
    public void onResume() {
        // The shared banner is resumed and paused with this activity's lifecycle.
        if (Sistema.mAdView != null) {
            Sistema.mAdView.resume();
        }
        super.onResume();

        // Runs after super.onResume so the activity is in the foreground when the interstitial may
        // show.
        apresentarInterstitial();
    }

    private void apresentarInterstitial() {
        // Mostra o interstitial quando as condições forem atendidas
        if (Sistema.mostrarInterstitial()) {
            // Resetting the counter to 0 makes mostrarInterstitial false until the counter passes
            // 1 again.
            Sistema.numeroDeConsultas = 0;
            Sistema.mInterstitial.show();
        }
    }

    @Override
    public void onPause() {
        if (Sistema.mAdView != null) {
            Sistema.mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (Sistema.mAdView != null) {
            Sistema.mAdView.destroy();
        }
        // Tears down billing and leaves the three observers, so no notification reaches this
        // activity after it is gone.
        billingManager.destroy();
        HistoricoObserver.getInstance().deleteObserver(this);
        ConsultaObserver.getInstance().deleteObserver(this);
        NovaConsultaObserver.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if(mViewPager.getCurrentItem()==0 && Sistema.resultadoAberto){
            Sistema.resultadoAberto = false;
            NovaConsultaObserver.getInstance().setHistorico(null);
        } else {
            // Otherwise the rating dialog may take the press; the activity only goes back when
            // AppRater reports it showed nothing.
            if (!AppRater.showRateDialogIfMeetsConditions(this)) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // After a purchase, invalidateOptionsMenu calls this again, and the remove-ads action is
        // dropped.
        if(Sistema.pagouRemoverAds){
            menu.removeItem(R.id.action_remover_ads);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if(id == R.id.action_remover_ads){
            // Same purchase as the drawer's disable-ads item: SKU "no_add" of type "inapp".
            billingManager.initiatePurchaseFlow("no_add", "inapp");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Static so the billing callback and update() can rebuild the drawer. It clears the menu and
     * rebuilds it from Sistema each time, so calling it twice adds nothing twice.
     */
    public static void carregaNavigationView(NavigationView navigationView) {
        if(navigationView==null){
            return;
        }

        // A null tint list keeps the icons in their own colours.
        navigationView.setItemIconTintList(null);
        Menu menu = navigationView.getMenu();
        menu.clear();

        if(!Sistema.pagouRemoverAds) {
            menu.add(R.string.desativar_propagandas).setIcon(R.drawable.ic_no_ads);
        }

        SubMenu subMenuFerramentas = menu.addSubMenu("Ferramentas");
        subMenuFerramentas.add(R.string.fipe).setIcon(R.drawable.ic_fipe_icon);
        subMenuFerramentas.add(R.string.outros_apps).setIcon(R.drawable.ic_lj_studio);

        SubMenu subMenuHistorico = menu.addSubMenu("Últimas consultas");
        // Shows at most the first three history entries, with item ids 0, 1 and 2.
        // onNavigationItemSelected uses these ids as indexes into Sistema.historico.
        if(Sistema.historico.size()>0){
            subMenuHistorico.add(100, 0, 1, Sistema.historico.get(0).toString());
        }
        if(Sistema.historico.size()>1){
            subMenuHistorico.add(100, 1, 2, Sistema.historico.get(1).toString());
        }
        if(Sistema.historico.size()>2){
            subMenuHistorico.add(100, 2, 3, Sistema.historico.get(2).toString());
        }

        SubMenu subMenuOpcoes= menu.addSubMenu(R.string.opcoes);
        subMenuOpcoes.add(R.string.compartilhe_app).setIcon(R.drawable.ic_action_share);
        subMenuOpcoes.add(R.string.avaliar).setIcon(R.drawable.ic_action_star_rate);
        subMenuOpcoes.add(R.string.sair).setIcon(R.drawable.ic_sair);
    }

    /**
     * Items added by title alone get item id 0, the same id as the first history entry. Every
     * title check must therefore come before the id-range branch, or those items would be taken as
     * history.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Compartilhar
        if(item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.compartilhe_app))){
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_TEXT, getString(R.string.msg_compartilhe));
            i.setType("text/plain");
            startActivity(Intent.createChooser(i, getResources().getText(R.string.compartilhe)));
        }
        // Desativar propagandas
        else if(item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.desativar_propagandas))){
            billingManager.initiatePurchaseFlow("no_add", "inapp");
        }
        // FIPE
        else if(item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.fipe))){
            // If the FIPE app is installed, launches one of its activities directly by component
            // name. Otherwise Network.abrirGooglePlay gets a market URL and a web URL for its
            // store page.
            if(Util.isAppInstalled(this, "br.com.ljstudio.fipe")){
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("br.com.ljstudio.fipe", "br.com.ljstudio.fipe.view.activity.LoadingActivity"));
                startActivity(intent);
            }else {
                Network.abrirGooglePlay(this, getString(R.string.url_market) + getString(R.string.id_fipe), getString(R.string.url_googleplay) + getString(R.string.id_fipe));
            }
        }
        // Outros aplicativos
        else if(item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.outros_apps))){
            Network.abrirGooglePlay(this, getString(R.string.url_marketdev) + getString(R.string.id_ljstudio), getString(R.string.url_googleplaydev) + getString(R.string.id_ljstudio));
        }
        // Avaliar
        else if(item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.avaliar))){
            Network.abrirGooglePlay(this, getString(R.string.url_market) + getPackageName(), getString(R.string.url_googleplay) + getPackageName());
        }
        // Sair
        else if(item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.sair))){
            finish();
        }
        // Histórico
        else if(item.getItemId()>=0 && item.getItemId()<=4){
            // The item id is used as the index into Sistema.historico. A null entry is ignored.
            if(Sistema.historico.size()>=item.getItemId()){
                HistoricoVo historico = Sistema.historico.get(item.getItemId());

                if(historico!=null){
                    // The consultation counter is reset and the entry goes to
                    // NovaConsultaObserver, whose notification makes update() move the pager to
                    // page 0.
                    Sistema.numeroDeConsultas = 0;
                    NovaConsultaObserver.getInstance().setHistorico(historico);
                }
            }
        }

        // Runs for every item, including Sair after finish().
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Dispatches on which singleton notified, since all three deliver here.
        if(o instanceof ConsultaObserver){
            ConsultaObserver consultaObserver = ((ConsultaObserver)o);

            // A null plate result means the lookup was cleared, so the title goes back to the
            // default and onPageSelected stops restoring a plate.
            if(consultaObserver.getRetornoPlaca()!=null){
                placaConsultada = consultaObserver.getRetornoPlaca().getPlacaString();
                toolbar.setTitle(placaConsultada);
            }else{
                placaConsultada = "";
                toolbar.setTitle(R.string.consultar);
            }
        }
        else if(o instanceof HistoricoObserver){
            // History changed, so the drawer's recent-lookups submenu is rebuilt.
            carregaNavigationView(navigationView);
        }
        else if(o instanceof NovaConsultaObserver){
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * A {@link FragmentStatePagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions 0 and 1 map to the plate and fines lookups; any other position gives the
         * history fragment.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            if(position==0){
                return ConsultaPlacasFragment.getInstance(position);
            }else if(position==1){
                return ConsultaMultasFragment.getInstance(position);
            }

            return HistoricoFragment.getInstance(position);
        }

        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are fixed strings, not resources.
            if(position==0){
                return "Placas";
            }else if(position==1){
                return "Multas";
            }
            return "Histórico";
        }

    }
}
