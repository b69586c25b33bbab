/*
 * Runs the registration screen: a form for name, college, email and contact number, plus a list of
 * chosen events that a floating button's dialog fills from the nested collegeEvents table by
 * college and category. Sign Up validates the four fields, hands them and a copy of the event list
 * to the send task, and clears the form. The send task posts everything as a URL-encoded form on a
 * background thread. Its reply is split on "!!" to find an address for the sendMail task, which
 * posts the reply text to a second endpoint. An interstitial ad is requested on create and shown
 * once loaded, and a navigation drawer opens an about dialog or the IndexEvent screen.
 */
package com.cybevia.innotechway.tectonicregistration;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity that holds the form, the event list and the drawer, and is also the drawer's item
 * listener, so every menu pick arrives at onNavigationItemSelected.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private Button mButton;
    private PopupWindow mPopupWindow;
    private Context mContext;
    private LinearLayout mLinearLayout;
    private TextInputLayout inputLayoutName;
    private TextInputLayout inputLayoutContact;
    private TextInputLayout inputLayoutEmail;
    private EditText inputName;
    private EditText inputContact;
    private EditText inputEmail;
    private Button btnSignUp;
    private Toolbar toolbar;
    private EditText inputCollege;
    private TextInputLayout inputLayoutCollege;
    // Events indexed by college, then by category (Competition, Seminar, Workshop, Chill Zone)
    String[][][] collegeEvents={
            {
                {// scoe
                    "Robo Burst",
                    "Robo Soccer",
                    "TechnoMaster",
                    "Sinhgad Cricket Lagodi(SCL)",
                    "Quizdom",
                    "Surveykshanam",
                    "Maverick Manager",
                    "Sketchomania",
                    "CiviQuiz",
                    "Creative Minds",
                    "Crime Scene Investigation (biotech)",
                    "Clash of Minds",
                    "Bamboozle",
                    "Auto-Quiz",
                    "Auto CAD Competition",
                    "Augmented Reality tresure hunt",
                    "SCOE Model United Nations(MUN)",
                    "Code it",
                    "Crypto Jumble",
                    "Code selfie",
                    "Tag Team Coding",
                    "Blind Coding",
                    "GUI Design",
                    "Techno dumbs",
                    "Logo Quiz",
                    "Crime Scene Investigation (it)",
                    "Techno-Poker",
                    "Pitchers",
                    "Sound Out",
                    "Papyrus",
                    "Auto drift",
                    "Contraption",
                    "Assembly Challenge",
                    "Technical Ambassador",
                    "Fix-it",
                    "IPL-Auction"
                },
                {//"Seminar"
                    "Be an entrepreneur",
                    "Seminar on upcoming Google technologies.",
                    "Seminar on recent trends in environmental engineering",
                    "Women in entrepreneurship"
                },
               {"PCB workshop",
                    "Trimit",
                    "Cyber Crime, security and forensics"
                },{//"Chill Zone"
                  "Treasure Hunt",
                    "Mafia",
                    "It’s On TVF",
                    "Neon Cricket",
                    "Snap hunt",
                    "Mini militia",
                    "Box Cricket (scoe)",
                    "Counter strike(CS 1.6)",
                    "Prison break",
                    "Neon Football",
                    "Shahamat",
                    "Need for Speed",
                    "Heartbeatzz",
                    "IQ Master",
                    "Selfie Mania",
                    "Rubic cube",
                    "Bhag Engineer Bhag",
                }
            },//scoe
            {
                {// skncoe
                    "Sociobtics",
                        "Campus Safari",
                        "Maze runner",
                        "Robo carom",

                        "Yukti,Poster Presentation",
                        "Technical Paper Presentation (skncoe)",
                        "SCIENCE FAIR",
                        "Propulsion V3.0 (Flag)",
                        "Rob soccer V2.0",
                        "Battleship V2.0",
                        "Creo model making V2.0",
                        "Rob maze V1.0",
                        "Code Joomla",
                        "Code-e-Salsa",
                        "Quest for Best",
                        "Chat room Drama",
                        "Make-a-Page",  "POSTER PRESENTATION (skncoe)",
                        "CLASH OF CODDERS",
                        "FE POSTER PRESENTATION"

                },
                {//"Seminar"
                    "Digital marketing &social media",
                        "How to write a research paper",
                        "Workshop on big-data and hadoop",
                        "Latest trends in IoT",

                },
        {
                "Computational Fluid Dynamics(CFD)v2.0",
                    "Simulation of air conditioning System",
                    "Entrepreneurship & Fiber Reinforce Plastic",
                    "terribly tiny tales workshop",
                    "RED HAT",

            },
                {//"Chill Zone"
                    "PHOTOGRAPHY",
                    "Click a pic V2.0",
                    "Basketball V1.0",
                    "Road rash",
                    "FIFA 2017",
                    "Photo-in-a-photo",

                }
            },//skncoe
            {
                {// nbnssoe
                    "Gearhead",
                    "Mind-Doc",
                    "SocioTech",
                    "Tecnovate",
                    "ZoomIn",
                    "Maze-Runner",
                    "Poster-Combat",
                    "Hacker-Zone",
                    "Blind C",
                    "Digi Logic",
                    "Techno Quiz",
                    "Making with PIC",
                    "circuit Fixer",
                    "Quiz",
                    "Roll The Energy",
                    "Debate (nbnssoe)",
                    "ARCANE( A Robo race)",
                    "Lathe War",
                    "Recruitment Drive",
                    "CAD War"
                },
                {//"Seminar"
                    "Seminar on  android",
                        "Recent trends in modern operating system",
                        "PLM",
                },
                {"Automation with Arduino",
                        "PLC & SCADA (nbnssoe)",
                        "MATLAB",
                },{//"Chill Zone"
                    "Dart Game",
                    "Tick-Tack-Toe",
                    "Mini Games",

                }
            },//nbnssoe
           {
                {//sae
                    "Replica",
                        "Technical Quiz (SAE)",
                        "J Sparrow Craft",
                        "Surveython",
                        "Debate (SAE)",
                        "Poster Presentation (SAE)",
                        "Web designing",
                        "link hunt",
                        "AUTOIQ",
                        "Solid Modz",
                        "Proj-X",
                        "Scrap Strap",
                        "Tech-Sudoku",
                        "MATLAB Programming",
                        "Click A Story",
                        "Series Base Quiz",
                        "Freaky C++ Coders",
                        "Mock Placement",

                        "Paper Presentation (SAE)"
                },
                {//"Seminar"
                    "Recent trends in civil engineering",
                        "Wireless communication 4g & beyond",
                        "MATLAB programming & open cv (Seminar)",
                },
                {"Mobile App Development",
                        "Reverse Engineering",
                        "MATLAB Programming & Open CV (Workshop)",
                        "Workshop robotics",
                        "DSA in depth",

                },{//"Chill Zone"
                    "CLASH OF GLASS",
                    "Ping Ball",
                    "Carom",
                    "Badminton",
                    "Box Badminton",
                    "RoboRush",
                    "Prokabaddi",
                    "Logo  Detectives"
                }
            },//sae
            {
                {//sits
                    "Just Shop It!",
                        "Bits n Bytes",
                        "Circuit Hunt",
                        "Pirates of Circuits",
                        "Seventh Sense",
                        "Hidden Leaf",
                        "Bug Smash",
                        "Code and Coordination.",
                        "Copy as much as you can",
                        "Type-O-Mania",
                        "Bamboozled",
                        "Indentation",
                        "Code Monopoly",
                        "Twin-o-Tech",
                        "Nirmaan",
                        "Concube",
                        "Civil-Strike",
                        "Quiz-bate",
                        "Geo-Castle",
                        "Best from Waste (SITS)",
                        "Rob race",
                        "Latholic",
                        "Techno Hunt",
                        "Junkinator",
                        "Poster Making",
                        "Krazy Tech",

                },
                {//"Seminar"
                    "VLSI design",
                        "Research methodology (SITS)",
                },
                {   "Angular JS",
                    "Graphics animation",
                    "Latex",
                    "Research Methodology",
                    "Auto CAD",
                    "Crack the Interview"
                },{//"Chill Zone"
                    "Box Cricket (SITS)",
                    "Think!",
                    "Maze Ball",
                    "Shopping Bee",
                    "Superb minute"
                }
            },//sits

            {
                {//rmdssoe
                    "Kill The Bug",
                        "The Invisible : Code",
                        "Android",
                        "4 B s",
                        "Kartavya II",
                        "Robo Krieger",
                        "Krazzy 5",
                        "The Lone Survivor",
                        "The Cad Master",
                        "Knows It All",
                        "RoboBlitz",
                        "Techno shot",
                        "Fox hunt",
                        "Designing a Web Page using Basic Language",
                        "2 rounds of Technical Quiz",
                        "Technical Paper Presentation (RMDSSOE)",
                        "Break It or Sustain It( Tower Making )",
                        "Technical Quiz Brain Storm",
                        "Poster Presentation (RMDSSOE)",
                        "Town planning",
                        "Debate Competition",
                },
                {//"Seminar"
                    "Workshop cyber security & python",
                },
                {   "Ethical Hacking",
                        "Engine 360",
                        "Advanced application of embedded system",
                        "Mobile and Windows based App Development",

                },{//"Chill Zone"
                    "Tug of War",
                    "Win it in a Minute",
                    "Doodle fight",
                    "Roadies Engineers",
                    "World Wide Game (Team of 5)",
                    "BOX CRICKET (RMDSSOE)",
                    "Funny Game"
                }
            },//rmdssoe

            {
                {//SIT
                    "Optical Archery",
                        "PCB Designing",
                        "Project Competition (SIT ETC)",
                        "Technical quiz (SIT)",
                        "Pattern of CRO",
                        "Impractical IOT",
                        "AUTOCAD Workshop & Competition",
                        "POSTER",
                        "Technical Paper Presentation (SIT)",
                        "Python 101",
                        "Debug the bug",
                        "Code Wars",
                        "Hunt them down",
                        "UX/UI Design",
                        "Syntax War",
                        "Eco Treasure Hunt",
                        "Bring it on",
                        "Bridge making",
                        "Clay carting",
                        "Destino 3D challenge",
                        "Robo soccer (SIT)",
                        "Box cricket (SIT)",
                        "Aqua boat racing",
                        "Project competition (SIT MECH)",
                },
                {//"Seminar"
                    "Introduction to latex",
                        "Real time database using firebase",
                        "Search engine optimization",
                        "Motivation to do innovation in technology",

                },
                {   "Industrial Automation and Control"
                    ,"PIC 18F Interfacing"
                    ,"PLC & SCADA (SIT)"
                    ,"RENEWABLE ENERGY"
                    ,"Robo workshop"
                    ,"Remote control Aircraft Workshop"
                },{//"Chill Zone"
                    "Jig saw Puzzle",
                    "Socio-Hub",
                    "Smack down-Raw",
                    "Pool Volleyball"
                }
            },//sit
            {
                {//sknsits
                    "Isographic",
                        "Robo race",
                        "Model Making",
                        "Project Exhibition",
                        "Laser War",
                        "Snippets",
                        "Pic-O-Mania",
                        "Quizwiz",
                        "Engineer’s Eye",
                        "VIEW",
                        "BBS",
                        "Post your Vision.",
                        "Smart Technocrat",
                        "Do you know?",
                        "Code me if u can",
                        "Tech Quiz (SKNSITS)",
                        "Group Management Event",
                },
                {//"Seminar"
                    "Role of industrial engineering & automation"
                            , "Open source"
                            , "nanotechnology based advanced robotics’ system design",
                },
                {   "Development of refrigeration system"
                        , "Linux"
                        , "Electronic design tools."
                },{//"Chill Zone"
                    "Projectile",
                    "Call of Gamers",
                    "Engineers Premier League"
                }
            },//sknsits

            {
                {//svcp
                    "Bob the builder",
                        "Technical Mega quiz",
                        "Draftomania",
                        "Paper Presentation (SVCP)",
                        "Search Master (Individual or group of 2)",
                        "Paper Presentation (Individual or group of 2)",
                        "Poster Presentation (Individual or group of 2)",
                        "Cross Word Reader (Individual or group of 2)",
                        "SPARKLE",
                        "Best from Waste (SVCP)",
                        "Express yourself",
                        "Drawing Competition",
                        "CAD competition ",
                        "Exhibit Your Art",
                        "Poster Presentation (Virtual Reality)",
                        "King of C",
                        "Flash Animation",
                        "Technical quiz (SVCP)",
                        "poster presentation (SVCP)",
                        "GK Quiz Competition",
                },
                {//"Seminar "
                    "Seminar on recent trends in mechanical engineering"
                            , "Internet of things",
                            "Cybercrime and security",
                },
                {   "HTML5 & CSS"
                        , "IOT (Only for Diploma Students)"
                        , "Two Wheeler Maintenance"
                        ,"Android Apps (Only for Diploma Students)"
                        ,"Mobile Repairing"
                        ,"Self Defense"
                },{//"Chill Zone"
                    "1 MG ",
                    "Musical Chair",
                    "Touch Me Not",
                    "Try Your Luck",
                    "Hit the Target",
                    "Cup and Ball",
                    "Brain Storming",
                    "One Minute Game"
                }
            },//svcp

            {
                {//MCA
                    "java Programming Competition",
                        "E-Hackers Arena:Finding Best White Hat Hacker",
                        "Mission SQL/Transact-SQL",
                        "Code Battle",
                        "Mr & Ms Techdrill",
                        "PowerUP",
                        "Tech Quiz (MCA)",
                        "Show Case your",
                        "Quibble 2017",
                        "Logica 2017",
                },
                {//"Seminar"
                    "Management system (CMS) for publishing",
                },
                {   "Python Programing"
                    ,"Spring Framework"
                    ,"MCA"
                    ,"MCA (150)"
                    ,"HTML 5"
                },{//"Chill Zone"
                    "Lane Feast 2017",
                    "Showcase Your Group Unity",
                    "Kurukshetra-2017",

                }
            },//MCA
    };


    /**
     * Builds the whole screen in one pass: the ad, the toolbar, the event dialog button, the list,
     * the drawer, the form fields and the Sign Up handler. The ad listener is attached after
     * loadAd; this works because loading is asynchronous and its callback reaches the main thread
     * only after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The ad object is created and given its unit id before loadAd, because a load needs the
        // unit id already set.
        mInterstitialAd=new InterstitialAd(MainActivity.this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Kept in a field as the application context; the dialogs and toasts below use
        // MainActivity.this instead, which dialogs need for their window.
        mContext=getApplicationContext();
        mLinearLayout=findViewById(R.id.content_main);
        FloatingActionButton fab = findViewById(R.id.fab);
        // Each tap builds a fresh dialog with new spinners, so the college, category and team
        // chosen last time are not kept between openings.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.setContentView(R.layout.event);
                final Spinner ctype=dialog.findViewById(R.id.ctype);
                final AutoCompleteTextView comp=dialog.findViewById(R.id.eventlist);
                Spinner clgSpinner=dialog.findViewById(R.id.clg);
                Spinner teamSpinner=dialog.findViewById(R.id.team);
                EditText paidAmount=dialog.findViewById(R.id.paidamt);

                // Spinner Drop down elements
                List<String> categories = new ArrayList<String>();
                // The order here must match the inner arrays of collegeEvents: position 0 is
                // Competition, 1 Seminar, 2 Workshop and 3 Chill Zone. Every college entry in the
                // table has exactly four inner arrays, so these positions always stay in range.
                categories.add("Competition");
                categories.add("Seminar");
                categories.add("Workshop");
                categories.add("Chill Zone");
                List<String>categories2=new ArrayList<String>();
                categories2.add("Gear Head");
                categories2.add("Mind Doc");
                categories2.add("Sociotech");
                categories2.add("Maze Runner");
                categories2.add("Zoom In");
                List<String>clg=new ArrayList<String>();
                // The order must match the outer order of collegeEvents, which has ten college
                // entries in this same order. Spinner position n selects collegeEvents[n]; for
                // example, SVCP at position 8 selects the svcp block.
                clg.add("SCOE");
                clg.add("SKNCOE");
                clg.add("NBNSSOE");
                clg.add("SAE");
                clg.add("SITS");
                clg.add("RMDSSOE");
                clg.add("SIT");
                clg.add("SKNSITS");
                clg.add("SVCP");
                clg.add("MCA");
                List<String> team=new ArrayList<String>();
                // Team sizes are strings from 1 to 5. The chosen string is stored on the event as
                // it is and is later sent as the eventNteam field.
                team.add("1");
                team.add("2");
                team.add("3");
                team.add("4");
                team.add("5");

                // Creating adapter for spinner
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_spinner_item, categories);
                ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(MainActivity.this,android.R.layout.simple_list_item_1,categories2);
                // Each spinner shows its closed state with simple_spinner_item. The
                // setDropDownViewResource calls below give the open list a separate row layout.
                ArrayAdapter<String>clgadaptor=new ArrayAdapter<String>(MainActivity.this,android.R.layout.simple_spinner_item,clg);
                ArrayAdapter<String>teamadaptor=new ArrayAdapter<String>(MainActivity.this,android.R.layout.simple_spinner_item,team);
                clgadaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                teamadaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // Drop down layout style - list view with radio button
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // attaching data adapter to spinner
                ctype.setAdapter(dataAdapter);
                clgSpinner.setAdapter(clgadaptor);
                teamSpinner.setAdapter(teamadaptor);
                // Changing the college rebuilds the event suggestions for the newly chosen college
                // under the current category.
                clgSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Shows the chosen college's position followed by a space, for example "3
                        // " for SAE.
                        Toast.makeText(MainActivity.this,clgSpinner.getSelectedItemPosition()+" ",Toast.LENGTH_LONG).show();
                        // The suggestion list is read from collegeEvents[college][category]. For
                        // example, SAE at position 3 with Workshop at position 2 gives
                        // collegeEvents[3][2], the five SAE workshops starting with "Mobile App
                        // Development". The text box still accepts any typed text, not only a
                        // suggestion.
                        comp.setAdapter(new ArrayAdapter<String>(MainActivity.this,android.R.layout.simple_list_item_1,collegeEvents[clgSpinner.getSelectedItemPosition()][ctype.getSelectedItemPosition()]));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Changing the category does the same rebuild as a college change, so the
                // suggestions always follow both spinners.
                ctype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Toast.makeText(MainActivity.this,clgSpinner.getSelectedItemPosition()+" ",Toast.LENGTH_LONG).show();
                        // Both positions are read from the spinners rather than from the position
                        // argument. The same lookup therefore gives the same result whichever
                        // spinner fired.
                        comp.setAdapter(new ArrayAdapter<String>(MainActivity.this,android.R.layout.simple_list_item_1,collegeEvents[clgSpinner.getSelectedItemPosition()][ctype.getSelectedItemPosition()]));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // The OK button turns the dialog's current choices into one Eventclass entry and
                // refreshes the list.
                Button b=dialog.findViewById(R.id.eventok);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed first. Its views stay reachable through the
                        // captured references, so reading them afterwards still works.
                        dialog.dismiss();
                        String eventName=comp.getText().toString();
                        String paid=paidAmount.getText().toString();
                        // Finds the typed name in the current college and category array with an
                        // exact, case-sensitive match. "Robo Soccer" under SCOE and Competition
                        // gives 1, while "robo soccer" or a name from another category gives -1.
                        // That -1 is stored and later sent as eventNnum.
                        int i=Arrays.asList(collegeEvents[clgSpinner.getSelectedItemPosition()][ctype.getSelectedItemPosition()]).indexOf(eventName);
                        Toast.makeText(MainActivity.this,""+i,Toast.LENGTH_LONG).show();
                        // The paid amount is stored as typed, which may be empty or not a number.
                        // College, category and team are stored as the spinners' display labels,
                        // not their positions.
                        listevent.add(new Eventclass(eventName,paid,clgSpinner.getSelectedItem().toString(),ctype.getSelectedItem().toString(),teamSpinner.getSelectedItem().toString(),i));
                        // A new adapter is built over the same list instead of notifying the old
                        // one, so the whole list is redrawn with the added entry.
                        mAdapter = new EventAdaptor(listevent);
                        recyclerView.setAdapter(mAdapter);

                    }
                });
                dialog.show();

            }
        });
        // The list starts over listevent, which is still empty here, with a vertical linear
        // layout.
        recyclerView=findViewById(R.id.recycler_view);
        mAdapter=new EventAdaptor(listevent);
        RecyclerView.LayoutManager mLayoutManager=new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);

        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);

        // When the ad finishes loading, showInterstitial shows it at once, so the ad can appear
        // over the form as soon as it is ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

        });
        // The toggle ties the toolbar's drawer icon to the drawer. syncState sets the icon to
        // match the drawer's current open or closed state.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Binds the form's four input boxes and their wrapping layouts. Each validator writes its
        // error message on the layout and moves focus to the box.
        inputLayoutName = findViewById(R.id.input_layout_name);
        inputName = findViewById(R.id.input_name);
        inputLayoutEmail = findViewById(R.id.input_layout_email);
        inputLayoutContact = findViewById(R.id.input_layout_password);
        inputLayoutCollege=findViewById(R.id.input_layout_collage_name);
        inputName = findViewById(R.id.input_name);
        inputCollege=findViewById(R.id.input_collage_name);
        inputEmail = findViewById(R.id.input_email);
        inputContact = findViewById(R.id.input_phone);
        btnSignUp = findViewById(R.id.btn_signup);

        // Every edit in a field re-runs that field's validator through MyTextWatcher, so error
        // messages appear and clear while the user types.
        inputName.addTextChangedListener(new MyTextWatcher(inputName));
        inputEmail.addTextChangedListener(new MyTextWatcher(inputEmail));
        inputContact.addTextChangedListener(new MyTextWatcher(inputContact));
        inputCollege.addTextChangedListener(new MyTextWatcher(inputCollege));
        btnSignUp.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The || chain stops at the first failing check, in the order name, college,
                // email, contact. Only that field gets its error and focus; the later validators
                // do not run until it is fixed.
                if (!validateName() || !validateCollege() || !validateEmail() || !validateContact()) {
                    return;
                }
                // The task must be created before listevent.clear() below, because its field
                // initializer copies the event list when the task is constructed.
                send s=new send();
                // Parameter order is name, college, email, phone; doInBackground reads them as
                // params[0] to params[3].
                s.execute(inputName.getText().toString(),inputCollege.getText().toString(),inputEmail.getText().toString(),inputContact.getText().toString());
                inputName.setText("");
                inputEmail.setText("");
                inputCollege.setText("");
                inputContact.setText("");
                 // Empties the shared list and shows the now empty list, ready for the next
                 // registration.
                 listevent.clear();
                mAdapter = new EventAdaptor(listevent);
                recyclerView.setAdapter(mAdapter);

            }
        });


    }



    /**
     * The events chosen for the current registration. The dialog appends to it, the list view
     * shows it, each send task copies it, and Sign Up clears it.
     */
    private  List<Eventclass> listevent = new ArrayList<>();
    /**
     * Replaced by a new adapter on every change to listevent instead of being notified of the
     * change.
     */
    EventAdaptor mAdapter;
    RecyclerView recyclerView;
    InterstitialAd mInterstitialAd;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    /**
     * Shows the ad only if it has finished loading; otherwise nothing happens and no retry is
     * made.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    /**
     * The settings item is consumed with no action; any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Back closes an open drawer first and leaves the activity only when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
    /**
     * The camera item does nothing, the gallery item shows an about dialog, and the share item
     * opens IndexEvent. The drawer then closes in every case and true marks the item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_camera) {
            // Handle the camera action
        } else if (id == R.id.nav_gallery) {
            final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();

            // Setting Dialog Title
            alertDialog.setTitle("About Devloper");
            // Linkify with WEB_URLS makes only the web address clickable; the contact address
            // stays plain text because email links are not in that mask.
            SpannableString s = new SpannableString("Devloped by: App Team\n" +
                    "Contact Us:contact@devstudio.example\n" +
                    "Visit us:www.devstudio.example\n");
            Linkify.addLinks(s, Linkify.WEB_URLS);
            // Setting Dialog Message
            alertDialog.setMessage(s);

            // Setting OK Button
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Showing Alert Message
            alertDialog.show();

        }else if (id == R.id.nav_share) {

            // Opens the IndexEvent screen on top of this one, leaving the form and its event list
            // in place.
            Intent i=new Intent(this,IndexEvent.class);
            startActivity(i);

        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * The input is trimmed before the empty check, so a name of only spaces fails. Passing calls
     * setErrorEnabled(false), which removes both the message and the space reserved for it.
     */
    private boolean validateName() {
        if (inputName.getText().toString().trim().isEmpty()) {
            inputLayoutName.setError("Wrong Input");
            requestFocus(inputName);
            return false;
        } else {
            inputLayoutName.setErrorEnabled(false);
        }

        return true;
    }
    /**
     * Same pattern as validateName: only blank or whitespace-only text fails.
     */
    private boolean validateCollege() {
        if (inputCollege.getText().toString().trim().isEmpty()) {
            inputLayoutCollege.setError("Enter College");
            requestFocus(inputCollege);
            return false;
        } else {
            inputLayoutCollege.setErrorEnabled(false);
        }
        return true;
    }
    private boolean validateEmail() {
        String email = inputEmail.getText().toString().trim();

        if (email.isEmpty() || !isValidEmail(email)) {
            inputLayoutEmail.setError("Wrong Email");
            requestFocus(inputEmail);
            return false;
        } else {
            inputLayoutEmail.setErrorEnabled(false);
        }

        return true;
    }
    /**
     * Checks only that something non-blank was entered, so "abc" passes as a contact number.
     */
    private boolean validateContact() {
        if (inputContact.getText().toString().trim().isEmpty()) {
            inputLayoutContact.setError("Enter No");
            requestFocus(inputContact);
            return false;
        } else {
            inputLayoutContact.setErrorEnabled(false);
        }

        return true;
    }
    /**
     * Empty text is rejected before the pattern runs, so null or "" gives false.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
    /**
     * The keyboard is forced visible only when the view actually accepted focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    /**
     * One watcher per field, keyed by the view it was built with, so a single class can serve all
     * four boxes.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        /**
         * Dispatches on the watched view's id to that field's validator after each change. An id
         * outside the four cases does nothing.
         */
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.input_name:
                    validateName();
                    break;
                case R.id.input_email:
                    validateEmail();
                    break;
                case R.id.input_phone:
                    validateContact();
                    break;
                case R.id.input_collage_name:
                    validateCollege();
                    break;
            }
        }
    }
    /**
     * Background task that posts the registration and shows the server's reply. It takes the four
     * form strings and returns the reply body, a status code or an error text.
     */
    class send extends AsyncTask<String, String, String> {
        // The events as they stand when Sign Up makes the task; the form's list is cleared at once after.
        List<Eventclass> listevent = new ArrayList<>(MainActivity.this.listevent);
        /**
         * Created together with the task, so each Sign Up gets its own progress dialog.
         */
        ProgressDialog pd = new ProgressDialog(MainActivity.this);
        URL url = null;
        HttpURLConnection con;
        /**
         * Runs on the main thread before doInBackground. The dialog cannot be cancelled, so the
         * screen stays blocked until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Loading");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                url = new URL("https://app.college.example/techtonic/techreg.php");
            } catch (Exception e) {
                return e.toString();
            }
            try {
                con = (HttpURLConnection) url.openConnection();
                // Waits at most 15 seconds for reply data and 10 seconds to connect; passing
                // either limit throws and returns the exception's text.
                con.setReadTimeout(15000);
                con.setConnectTimeout(10000);
                con.setRequestMethod("POST");
                con.setDoInput(true);
                con.setDoOutput(true);
                // Uri.Builder is used only to build a correctly encoded key=value&... string,
                // which is then written as the POST body.
                Uri.Builder ub = new Uri.Builder()
                        .appendQueryParameter("name", params[0])
                        .appendQueryParameter("clg", params[1])
                        .appendQueryParameter("email", params[2])
                        .appendQueryParameter("phone", params[3]);
                // The esize field gives the server the number of events, so it knows how many
                // numbered event fields follow.
                ub.appendQueryParameter("esize",""+listevent.size());
                for(int i=0;i<listevent.size();i++)
                {
                    // Each event i adds six fields named eventIname, eventIclg, eventIpaid,
                    // eventIteam, eventItype and eventInum. Two events give event0name through
                    // event0num and then event1name through event1num.
                    ub.appendQueryParameter("event"+i+"name",listevent.get(i).getName());
                    ub.appendQueryParameter("event"+i+"clg",listevent.get(i).getClg());
                    ub.appendQueryParameter("event"+i+"paid",listevent.get(i).getPaid());
                    ub.appendQueryParameter("event"+i+"team",listevent.get(i).getTeam());
                    ub.appendQueryParameter("event"+i+"type",listevent.get(i).getType());
                    ub.appendQueryParameter("event"+i+"num",listevent.get(i).getIndex()+"");
                }

                // Produces the percent-encoded body, for example name=A%20B&clg=X&... with spaces
                // as %20.
                String q = ub.build().getEncodedQuery();

                OutputStream os = con.getOutputStream();
                // The body is written as UTF-8. Closing the writer finishes the request body
                // before the response is read.
                BufferedWriter bwriter = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                bwriter.write(q);
                bwriter.flush();
                bwriter.close();
                os.close();


                // The connection is already open once getOutputStream has been called; connect()
                // is ignored on an open connection.
                con.connect();

            } catch (Exception e) {
                return e.toString();
            }
            // Stays 0 if getResponseCode throws, so such a failure returns "exception0".
            int rscode = 0;
            try {
                rscode = con.getResponseCode();
                if (rscode == HttpURLConnection.HTTP_OK) {
                    InputStream is = con.getInputStream();
                    BufferedReader bfr = new BufferedReader(new InputStreamReader(is));
                    StringBuilder res = new StringBuilder();

                    String line;
                    // readLine strips line breaks, so a reply of several lines is joined without
                    // separators.
                    while ((line = bfr.readLine()) != null) {
                        res.append(line);
                    }
                    bfr.close();
                    return res.toString();
                }
            } catch (Exception e) {
                return "exception" + rscode;
            }
            // A status other than 200 returns just the code, such as "500". It has no "!!", so
            // onPostExecute reports it as a failure.
            return "" + rscode;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            // Split drops trailing empty pieces. For example, "Saved!! id 7 !!" gives ["Saved", "
            // id 7 "], so parts[1] is " id 7 ".
            String[] parts = result.split("!!");
            // Exception texts, status codes and any reply without "!!" produce fewer than two
            // parts and end here with a failure toast.
            if (parts.length < 2) {
                Toast.makeText(MainActivity.this, "Registration failed: " + result, Toast.LENGTH_LONG).show();
                return;
            }
            // All whitespace is removed, so " id 7 " becomes "id7" before it is sent as the email
            // field.
            String email = parts[1].replaceAll("\\s+", "");
            Toast.makeText(MainActivity.this, parts[1], Toast.LENGTH_SHORT) .show();
            AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
            alertDialog.setTitle("Result");
            // Every single "!" becomes a line break. "Saved!! id 7 !!" becomes "Saved", a blank
            // line, " id 7 " and two more line breaks.
            String message = result.replaceAll("!", "\n");
            // The mail task starts before the dialog is shown. It runs in the background while the
            // result dialog stays on screen.
            sendMail mail = new sendMail();
            mail.execute(email, message);
            alertDialog.setMessage(message);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
/**
 * Second task that posts an address and a message to another endpoint and shows that endpoint's
 * reply as a toast. It is nested in send so that it can reach MainActivity.this for its dialog and
 * toast.
 */
class sendMail extends AsyncTask<String, String, String> {
    /**
     * Has its own non-cancelable dialog. send's dialog is already dismissed when this one appears.
     */
    ProgressDialog pd = new ProgressDialog(MainActivity.this);
    URL url = null;
    HttpURLConnection con;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pd.setMessage("Sending Email");
        pd.setCancelable(false);
        pd.show();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // Fixed endpoint. A URL error returns the exception's text, which onPostExecute shows
            // as a toast.
            url = new URL("https://devstudio.example/techtonic/ab.php");
        } catch (Exception e) {
            return e.toString();
        }
        try {
            con = (HttpURLConnection) url.openConnection();
            con.setReadTimeout(15000);
            con.setConnectTimeout(10000);
            con.setRequestMethod("POST");
            con.setDoInput(true);
            con.setDoOutput(true);
            // The body carries only two fields: email from params[0] and msg from params[1], the
            // reply text with its "!" turned into line breaks.
            Uri.Builder ub = new Uri.Builder()
                    .appendQueryParameter("email", params[0])
                    .appendQueryParameter("msg", params[1]);
            String q = ub.build().getEncodedQuery();

            OutputStream os = con.getOutputStream();
            BufferedWriter bwriter = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            bwriter.write(q);
            bwriter.flush();
            bwriter.close();
            os.close();


            con.connect();

        } catch (Exception e) {
            return e.toString();
        }
        // Same reply handling as send, except that a failure while reading returns plain
        // "exception" without the status code.
        int rscode = 0;
        try {
            rscode = con.getResponseCode();
            if (rscode == HttpURLConnection.HTTP_OK) {
                InputStream is = con.getInputStream();
                BufferedReader bfr = new BufferedReader(new InputStreamReader(is));
                StringBuilder res = new StringBuilder();

                String line;
                while ((line = bfr.readLine()) != null) {
                    res.append(line);
                }
                bfr.close();
                return res.toString();
            }
        } catch (Exception e) {
            return "exception";
        }
        return "" + rscode;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        pd.dismiss();
        // Whatever doInBackground returned is shown as it is: the reply body, a status code or an
        // error text.
        Toast.makeText(MainActivity.this, result, Toast.LENGTH_LONG).show();
    }
}
    }
}
